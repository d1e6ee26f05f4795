/*
 * Looks up DictData rows by their dict_key column and builds new DictData objects that are not
 * saved.
 */
package org.qualaro.module.common.dao;

import com.blankj.utilcode.util.TimeUtils;

import org.qualaro.module.common.bean.DictData;

/**
 * @Description: DictDataDao
 **/
public class DictDataDao extends AbstractDao {

    public static final String TAG = DictDataDao.class.getSimpleName();

    /**
     * Sets createDate and updateTime to the same current time in milliseconds; the object is not
     * inserted here.
     */
    private static DictData createDictData(String key, String value) {

        DictData dictData = new DictData();
        dictData.dictKey = key;
        dictData.dictValue = value;
        long currMillis = TimeUtils.getNowMills();
        dictData.createDate = currMillis;
        dictData.updateTime = currMillis;
        return dictData;
    }

    /**
     * Returns the first row whose dict_key equals key, or null when none matches.
     */
    public static DictData getDictData(String key) {
        return getObject(DictData.class, "dict_key = ?", new String[]{key});
    }
}
