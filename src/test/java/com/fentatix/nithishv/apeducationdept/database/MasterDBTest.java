/*
 * Checks lookups against the master database shipped as an asset and copied on the first
 * getInstance. It covers a known school's village and school name, null for unknown or null codes,
 * district filtering in code order, an empty list for an unknown district, and five schools in
 * total. The expected values are tied to the shipped data and change with it.
 */
package com.fentatix.nithishv.apeducationdept.database;

import com.fentatix.nithishv.apeducationdept.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MasterDBTest {

    MasterDB mdb;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        mdb = MasterDB.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void looksUpSchoolsOfTheShippedMasterData() {
        assertEquals("Ramapuram", mdb.getVillageName("28110100101"));
        assertEquals("MPPS Ramapuram", mdb.getSchoolName("28110100101"));
        assertNull(mdb.getSchoolName("99999999999"));
        assertNull(mdb.getVillageName(null));
        assertNull(mdb.getSchoolName(null));
        // The order is asserted as well, matching the ORDER BY in getCodes.
        assertEquals(Arrays.asList("28120200101", "28120200102"), mdb.getDiseCodes(2));
        // An unknown district gives an empty list, never null.
        assertTrue(mdb.getDiseCodes(-1).isEmpty());
        assertEquals(5, mdb.getAllDiseCodes().size());
    }
}
