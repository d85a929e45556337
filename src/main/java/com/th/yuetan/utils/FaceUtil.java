package com.th.yuetan.utils;

import com.th.yuetan.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's faces: each face is written in text as "[name]" and drawn with its mipmap image.
 */
public class FaceUtil {
    private static final Map<String, Integer> FACES = new LinkedHashMap<>();

    static {
        FACES.put("[微笑]", R.mipmap.face_001);
        FACES.put("[大笑]", R.mipmap.face_002);
        FACES.put("[害羞]", R.mipmap.face_003);
        FACES.put("[调皮]", R.mipmap.face_004);
        FACES.put("[惊讶]", R.mipmap.face_005);
        FACES.put("[难过]", R.mipmap.face_006);
        FACES.put("[大哭]", R.mipmap.face_007);
        FACES.put("[生气]", R.mipmap.face_008);
        FACES.put("[酷]", R.mipmap.face_009);
        FACES.put("[亲亲]", R.mipmap.face_010);
        FACES.put("[爱心]", R.mipmap.face_011);
        FACES.put("[思考]", R.mipmap.face_012);
        FACES.put("[疑问]", R.mipmap.face_013);
        FACES.put("[睡觉]", R.mipmap.face_014);
        FACES.put("[晕]", R.mipmap.face_015);
        FACES.put("[再见]", R.mipmap.face_016);
        FACES.put("[点赞]", R.mipmap.face_017);
        FACES.put("[鼓掌]", R.mipmap.face_018);
        FACES.put("[加油]", R.mipmap.face_019);
        FACES.put("[抱抱]", R.mipmap.face_020);
    }

    /**
     * A new, modifiable list of every face code in panel order.
     */
    public static List<String> getFaceList() {
        return new ArrayList<>(FACES.keySet());
    }

    /**
     * The image of a face code such as "[微笑]", or 0 when the code is no face.
     */
    public static int getFaceImageRes(String code) {
        Integer res = code == null ? null : FACES.get(code);
        return res == null ? 0 : res;
    }
}
