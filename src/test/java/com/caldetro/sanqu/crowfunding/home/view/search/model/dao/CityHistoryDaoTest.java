/*
 * Tests the city search history store on a SQLite database that Robolectric backs. Before each
 * test, setUp points the MDL library at a database file in the app's database directory, registers
 * the history entity as the one entity class, and creates the database. Rows are saved directly
 * through MDL, each tagged with a uid. The store's reads, existence checks and clearing must then
 * apply only to the uid that AppContext currently holds.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldetro.sanqu.crowfunding.home.view.search.model.domain.CitySearchHistory;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.mdl.LoggerTools;
import com.evreto.storage.ApplicationCache;
import com.evreto.storage.SharedPreferencesUtils;
import com.galmetra.android.mdl.core.MDL;
import com.galmetra.android.mdl.core.MDLInit;
import com.galmetra.android.mdl.util.MDLContexts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityHistoryDaoTest {

    /**
     * A fresh store for every test, since JUnit builds a new instance per test.
     */
    private final CityHistoryDao dao = new CityHistoryDao();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationCache.context = context;
        // This field is static, so it is reset before each test.
        SharedPreferencesUtils.sharedPreferences = null;
        MDLContexts.setDbFilePath(context.getDatabasePath("sanqu.db").getPath());
        MDLContexts.dbVersion = 1;
        MDLContexts.showSql = true;
        MDLContexts.log = new LoggerTools();
        MDLContexts.entityClasses = new String[]{CitySearchHistory.class.getName()};
        new MDLInit().initDb(context);
    }

    private void save(long uid, String city) {
        AppContext.setUid(uid);
        CitySearchHistory history = new CitySearchHistory();
        history.setName(city);
        // The user id is stored as the uid's decimal string.
        history.setUserId(AppContext.getUid() + "");
        MDL.getMDL().saveOrUpdate(history);
        // saveOrUpdate has to assign an id, which shows the row was inserted.
        assertNotNull(history.getId());
    }

    @Test
    public void readsAndClearsOnlyTheCurrentUsersHistory() {
        save(7L, "北京");
        save(7L, "杭州");
        save(8L, "上海");

        AppContext.setUid(7L);
        List<CitySearchHistory> history = dao.getCityHistoryDao();
        assertEquals(2, history.size());
        // Rows come back in the order they were saved.
        assertEquals("北京", history.get(0).getName());
        assertEquals("杭州", history.get(1).getName());
        assertTrue(dao.isCityExistDao("杭州"));
        // 上海 belongs to uid 8, so it does not exist for uid 7.
        assertFalse(dao.isCityExistDao("上海"));

        dao.clearCityHistory();
        assertTrue(dao.getCityHistoryDao().isEmpty());
        AppContext.setUid(8L);
        // Clearing for uid 7 leaves uid 8's one row.
        assertEquals(1, dao.getCityHistoryDao().size());
    }
}
