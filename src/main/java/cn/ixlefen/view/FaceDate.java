package cn.ixlefen.view;

import com.landario.zhuyitong.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 表情数据：表情代码和对应的动图资源(raw)。
 * faceNames[i] 是 faceIds[i]（一个 raw 里的 GIF 资源 id）的代码；faceIds_all 列出所有表情图；FaceMap
 * 把方括号里的代码（'[' 和 ']' 之间的文字，如 "[:f]" 的 ":f"）对应到它的 id。FACES 是论坛(Discuz)默认表情的
 * 24 个代码，顺序同它的默认表情（";P" 是第九个，SetGifText 把 ";P" 对应到 faceIds[8]）；图是占位的
 * res/raw/face_00.gif 到 face_23.gif，每个一个不同颜色的实心圆。
 */
public class FaceDate {
    /**
     * {代码, raw 资源 id} 的行，按表情格子显示的顺序。
     */
    private static final Object[][] FACES = {
            {":)", R.raw.face_00}, {":(", R.raw.face_01}, {":D", R.raw.face_02}, {":'(", R.raw.face_03},
            {":@", R.raw.face_04}, {":o", R.raw.face_05}, {":P", R.raw.face_06}, {":$", R.raw.face_07},
            {";P", R.raw.face_08}, {":L", R.raw.face_09}, {":Q", R.raw.face_10}, {":lol", R.raw.face_11},
            {":loveliness:", R.raw.face_12}, {":funk:", R.raw.face_13}, {":curse:", R.raw.face_14}, {":dizzy:", R.raw.face_15},
            {":shutup:", R.raw.face_16}, {":sleepy:", R.raw.face_17}, {":hug:", R.raw.face_18}, {":victory:", R.raw.face_19},
            {":time:", R.raw.face_20}, {":kiss:", R.raw.face_21}, {":handshake", R.raw.face_22}, {":call:", R.raw.face_23}
    };

    private static final String[] faceNames = new String[FACES.length];
    private static final Integer[] faceIds = new Integer[FACES.length];
    private static final HashMap<String, Integer> faceMap = new HashMap<>();

    static {
        for (int i = 0; i < FACES.length; i++) {
            faceNames[i] = (String) FACES[i][0];
            faceIds[i] = (Integer) FACES[i][1];
            faceMap.put(faceNames[i], faceIds[i]);
        }
    }

    /**
     * 表情代码，与 getFaceIds() 一一对应
     */
    public static String[] getFaceNames() {
        return faceNames;
    }

    /**
     * 表情图片资源id，与 getFaceNames() 一一对应
     */
    public static Integer[] getFaceIds() {
        return faceIds;
    }

    /**
     * 全部表情图片资源id
     */
    public static Integer[] getFaceIds_all() {
        return faceIds;
    }

    /**
     * 表情代码 -> 图片资源id
     */
    public static HashMap<String, Integer> getFaceMap() {
        return faceMap;
    }

    /**
     * 表情代码列表，顺序与表情面板一致
     */
    public static List<String> getFaceList() {
        return new ArrayList<>(Arrays.asList(faceNames));
    }
}
