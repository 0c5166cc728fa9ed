/*
 * Runs the MDL object mapper against a database file that setUp rebuilds with deleteDbOnEveryStart
 * and initDb before each test. Note names its table and columns through annotations, while Tag
 * relies on its own names. The tests expect saveOrUpdate to insert entities that have no id, fill
 * that id in, and replace the row whose id is given. They also expect execSql to roll back the
 * whole list when one statement fails.
 */
package com.galmetra.android.mdl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.SQLException;
import android.util.Pair;

import com.galmetra.android.mdl.annotation.Column;
import com.galmetra.android.mdl.annotation.Id;
import com.galmetra.android.mdl.annotation.Table;
import com.galmetra.android.mdl.util.MDLContexts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MDLTest {

    @Table("note")
    public static class Note {
        @Id
        Long id;
        @Column("body")
        String body;
        @Column("done")
        boolean done;
    }

    /** Mapped by SchemaUtils from its class and field names. */
    public static class Tag {
        int id;
        String label;
    }

    /**
     * Fetched when the test instance is built, which happens before setUp runs initDb for that
     * test.
     */
    private final MDL mdl = MDL.getMDL();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MDLContexts.setDbFilePath(context.getDatabasePath("mdl.db").getPath());
        MDLContexts.deleteDbOnEveryStart = true;
        MDLContexts.entityClasses = new String[]{Note.class.getName(), Tag.class.getName()};
        new MDLInit().initDb(context);
    }

    private Note note(Long id, String body, boolean done) {
        Note note = new Note();
        note.id = id;
        note.body = body;
        note.done = done;
        return note;
    }

    @Test
    public void savesNewEntitiesAndReplacesThoseWithAnId() {
        Note first = note(null, "a", false);
        mdl.saveOrUpdate(first);
        mdl.saveOrUpdate(note(null, "b", false));
        // The id of first, filled in by the save above, is reused here, so finding two rows rather
        // than three shows this call replaced the first row.
        mdl.saveOrUpdate(note(first.id, "a2", true));
        Tag tag = new Tag();
        tag.label = "x";
        mdl.saveOrUpdate(tag);

        // Ordering by id puts the replaced row ahead of b.
        List<Note> notes = mdl.getEntities("select * from note order by id", null, Note.class);
        assertEquals(2, notes.size());
        assertEquals(first.id, notes.get(0).id);
        assertEquals("a2", notes.get(0).body);
        assertEquals(true, notes.get(0).done);
        assertEquals("b", notes.get(1).body);
        // The table is queried by the class's simple name Tag, with label as a column.
        List<Tag> tags = mdl.getEntities("select * from Tag where label = ?", new String[]{"x"}, Tag.class);
        // The value of tag.id after saving is compared with the id of the first loaded row.
        assertEquals(tag.id, tags.get(0).id);
    }

    @Test
    public void aFailingStatementRollsBackTheWholeList() {
        try {
            mdl.execSql(Arrays.asList(
                    Pair.<String, Object[]>create("insert into note (body) values (?)", new Object[]{"kept?"}),
                    Pair.<String, Object[]>create("insert into missing_table values (1)", null)));
            // Reaching this line means no exception was thrown, which fails the test.
            fail();
        } catch (SQLException expected) {
        }
        // An empty note table shows the valid first insert was undone along with the failing one.
        assertEquals(0, mdl.getEntities("select * from note", null, Note.class).size());
    }
}
