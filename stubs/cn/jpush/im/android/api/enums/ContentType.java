// Stand-in for JMessage's ContentType (cn.jpush.im.android.api.enums): kind of a message's content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom, prompt
}
