/*
 * Linear membership tests over arrays: both methods treat a null array as empty, return false on
 * no match and stop at the first match. Object comparison is delegated to ObjectUtils.equal.
 */
package app.util;

import app.common.ObjectUtils;

public final class ArrayUtils {

    public static boolean contains(int[] array, int value){
        if(array == null){
            return false;
        }
        for(int i: array){
            if(i == value){
                return true;
            }
        }
        return false;
    }

    public static <T> boolean containsObject(T[] array, T value){
        int length = array != null ? array.length : 0;
        for(int i = 0; i < length; i++) {
            if(!ObjectUtils.equal(array[i], value)) continue;
            return i >= 0;
        }
        return false;
    }

}
