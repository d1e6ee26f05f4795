/*
 * Exercises the static AbstractDao helpers and DictDataDao against t_dict_data. The first test
 * covers single inserts, lookup by the identity the insert returns and by dictKey, update, delete
 * and listing. The second covers all-or-nothing batch inserts and updates. DictDataWithNote maps
 * to the same table but adds a column, so any batch holding one fails and must roll back. The
 * counts asserted assume the table has no rows when each test starts.
 */
package org.qualaro.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.qualaro.module.common.bean.BaseEntity;
import org.qualaro.module.common.bean.DictData;
import org.qualaro.module.common.dao.AbstractDao;
import org.qualaro.module.common.dao.DictDataDao;
import org.qualaro.module.common.db.annotation.Column;
import org.qualaro.module.common.db.annotation.Table;
import org.qualaro.module_main.AppTest;

import java.util.Arrays;

public class DaoTest extends AppTest {

    /** A later version of DictData with a column the app's existing table lacks: its insert fails. */
    @Table("t_dict_data")
    public static class DictDataWithNote extends DictData {
        @Column
        public String note;
    }

    /**
     * Sets key and value in place and returns the same instance under its own type, so a
     * DictDataWithNote keeps its subtype inside the batch lists.
     */
    private static <T extends DictData> T dict(T data, String key, String value) {
        data.dictKey = key;
        data.dictValue = value;
        return data;
    }

    @Test
    public void entityIsInsertedFoundByIdentityAndKeyUpdatedAndDeleted() {
        DictData city = dict(new DictData(), "city", "Hangzhou");
        DictData lang = dict(new DictData(), "lang", "zh");
        // id is set by hand and differs from the identity that insert returns; the lookups below
        // use the returned identity.
        city.id = 1;
        lang.id = 2;
        long identity = AbstractDao.insert(city);
        long langIdentity = AbstractDao.insert(lang);

        assertEquals("Hangzhou", AbstractDao.getObject(DictData.class, identity).dictValue);
        assertEquals(identity, DictDataDao.getDictData("city").identity);

        city.dictValue = "Ningbo";
        // update and delete return the number of affected rows, so 1 means only the city row
        // changed; the lang row is then read back to show it kept its old values.
        assertEquals(1, AbstractDao.update(city));
        assertEquals("Ningbo", DictDataDao.getDictData("city").dictValue);
        DictData untouched = AbstractDao.getObject(DictData.class, langIdentity);
        assertEquals("lang", untouched.dictKey);
        assertEquals("zh", untouched.dictValue);

        assertEquals(1, AbstractDao.delete(city));
        assertNull(AbstractDao.getObject(DictData.class, identity));
        assertNull(DictDataDao.getDictData("city"));
        // Two rows were inserted and one deleted, so one row remains.
        assertEquals(1, AbstractDao.getAll(DictData.class).size());
    }

    @Test
    public void batchesCommitAllOrRollBackAllAndSaySo() {
        DictData a = dict(new DictData(), "a", "1"), b = dict(new DictData(), "b", "2");
        a.id = 1;
        b.id = 2;
        assertTrue(AbstractDao.batchInsertByTransaction(Arrays.<BaseEntity>asList(a, b)));
        assertEquals(2, AbstractDao.getAll(DictData.class).size());

        // A valid row c comes first and the failing DictDataWithNote row d second; false together
        // with the missing c shows that c's insert was undone with the rest.
        assertFalse(AbstractDao.batchInsertByTransaction(Arrays.<BaseEntity>asList(
                dict(new DictData(), "c", "3"), dict(new DictDataWithNote(), "d", "4"))));
        assertNull(DictDataDao.getDictData("c"));
        assertEquals(2, AbstractDao.getAll(DictData.class).size());

        // b2 targets the same id as b but through the extended type, so the first update batch
        // fails and a must keep "1"; the same batch with the plain b then commits both changes.
        DictDataWithNote b2 = dict(new DictDataWithNote(), "b", "22");
        b2.id = 2;
        a.dictValue = "11";
        assertFalse(AbstractDao.batchUpdateByTransaction(Arrays.<BaseEntity>asList(a, b2)));
        assertEquals("1", DictDataDao.getDictData("a").dictValue);
        b.dictValue = "22";
        assertTrue(AbstractDao.batchUpdateByTransaction(Arrays.<BaseEntity>asList(a, b)));
        assertEquals("11", DictDataDao.getDictData("a").dictValue);
        assertEquals("22", DictDataDao.getDictData("b").dictValue);
    }
}
