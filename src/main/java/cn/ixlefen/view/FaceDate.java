package cn.ixlefen.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 表情数据：表情代码和对应的动图资源(raw)。
 * faceNames[i] is the code of faceIds[i] (a raw GIF resource id); faceIds_all lists every face
 * image; FaceMap maps a bracketed code (the text between '[' and ']', e.g. ":f" for "[:f]") to its
 * id. The face images are not in this tree's resources, so the table is empty until they are
 * added: add each as a row of FACES.
 */
public class FaceDate {
    /**
     * {code, raw resource id} rows, in the order the emoji grid shows them.
     */
    private static final Object[][] FACES = {};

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
