package cn.ixlefen.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 表情数据：表情代码和对应的动图资源(raw)。
 * faceNames[i] 是 faceIds[i]（一个 raw 里的 GIF 资源 id）的代码；faceIds_all 列出所有表情图；FaceMap
 * 把方括号里的代码（'[' 和 ']' 之间的文字，如 "[:f]" 的 ":f"）对应到它的 id。表情图不在本项目的资源里，
 * 所以表是空的，加上图片后在 FACES 里各加一行。
 */
public class FaceDate {
    /**
     * {代码, raw 资源 id} 的行，按表情格子显示的顺序。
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
