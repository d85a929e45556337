// Stand-in for JMessage's UserInfo (cn.jpush.im.android.api.model): one IM user (name = the app's user id) with the profile its owner set.
package cn.jpush.im.android.api.model;

public class UserInfo {
    /** The profile fields the app updates. */
    public enum Field {
        nickname, address
    }

    private final String userName;
    private String nickname = "";
    private String avatar = "";
    private String address = "";

    UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar == null ? "" : avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }
}
