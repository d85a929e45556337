// Stand-in for Matisse's PicassoEngine (com.zhihu.matisse.engine.impl): accepted as the engine; the stand-in picker loads thumbnails with Glide.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
