package com.pelveno.payments

import androidx.room.Room
import com.pelveno.core.services.POPSAppDatabase
import com.pelveno.internal.internal.ZipCodeEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/** ZIP code to city and state through the Room database built from the zip.db asset, as PaymentContext builds it. */
@RunWith(RobolectricTestRunner::class)
class ZipCodeLookupTest {

    private fun lookUp(zip: Int): ZipCodeEntry? {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), POPSAppDatabase::class.java, "ZipCodeData.db")
            .createFromAsset("zip.db").build()
        // Room refuses queries on the main thread, so the lookup runs off it as the view model's does.
        return Executors.newSingleThreadExecutor().submit<ZipCodeEntry?> { db.zipCodeDao().getByZipCode(zip) }.get()
    }

    @Test
    fun knownZipGivesCityAndState() {
        val entry = lookUp(15213)!!
        assertEquals("Pittsburgh", entry.city)
        assertEquals("PA", entry.state)
    }

    @Test
    fun unknownZipGivesNothing() {
        assertNull(lookUp(99999))
    }
}
