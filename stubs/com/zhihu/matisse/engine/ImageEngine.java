// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine): the thumbnail loader choice (the stand-in picker loads with Glide).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
