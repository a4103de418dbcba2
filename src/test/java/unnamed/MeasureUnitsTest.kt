/*
 * Pins how MeasureUnits reads and writes ingredient amounts. parseQuantity reads whole,
 * comma-decimal, fraction and mixed forms, and gives null for anything it cannot read.
 * formatQuantity writes a scaled value back as a comma decimal or a fraction, and quantityPattern
 * splits a range.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The quantity rules the ingredient scaling rests on. */
class MeasureUnitsTest {
    @Test
    fun quantitiesAreReadAsWholeDecimalFractionOrMixed() {
        assertEquals(2f, MeasureUnits.parseQuantity("2")!!, 0f)
        assertEquals(1.5f, MeasureUnits.parseQuantity("1,5")!!, 0f)
        assertEquals(0.5f, MeasureUnits.parseQuantity("1/2")!!, 0f)
        assertEquals(1.5f, MeasureUnits.parseQuantity("1 1/2")!!, 0f)
        // A zero denominator and a plain word both give null rather than throwing.
        assertNull(MeasureUnits.parseQuantity("1/0"))
        assertNull(MeasureUnits.parseQuantity("щепотка"))
    }

    @Test
    fun scaledQuantitiesKeepTheirForm() {
        assertEquals("1", MeasureUnits.formatQuantity(0.5f * 2, false))
        assertEquals("1,5", MeasureUnits.formatQuantity(3 * 0.5f, false))
        // The flag picks the form: 1.5 becomes 1 1/2 with true but 1,5 with false, and 1/3 with
        // false is cut to 0,33.
        assertEquals("1 1/2", MeasureUnits.formatQuantity(0.75f * 2, true))
        assertEquals("1/4", MeasureUnits.formatQuantity(0.5f * 0.5f, true))
        assertEquals("0,33", MeasureUnits.formatQuantity(1 / 3f, false))
    }

    @Test
    fun rangeKeepsItsSeparator() {
        assertEquals(listOf("2-3", "2", "-", "3"), MeasureUnits.quantityPattern.find("2-3")!!.groups())
    }
}
