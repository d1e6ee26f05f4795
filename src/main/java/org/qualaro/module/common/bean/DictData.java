package org.qualaro.module.common.bean;

import org.qualaro.module.common.db.annotation.Column;
import org.qualaro.module.common.db.annotation.Table;

/**
 * @Description: the entity class of the dictData
 **/
@Table("t_dict_data")
public class DictData extends BaseEntity{

    /**
     * 字典key
     */
    @Column
    public String dictKey;

    /**
     * 字典value
     */
    @Column
    public String dictValue;

    /**
     * 更新日期
     */
    @Column
    public long updateTime;
}
