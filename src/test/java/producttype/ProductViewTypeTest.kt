/*
 * Checks that formatSugarType names codes 0 through 4 in order, returns null for an unknown code
 * or null, and gives SELECTION the value 2.
 */
package producttype

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ProductViewTypeTest {

    @Test
    fun namesEachSugarTypeCode() {
        assertEquals(
            listOf("single", "shades", "selection", "value", "not for sale"),
            (0..4).map { ProductViewType.formatSugarType(it) }
        )
        assertEquals(2, ProductViewType.SELECTION.value())
        assertNull(ProductViewType.formatSugarType(7))
        assertNull(ProductViewType.formatSugarType(null))
    }
}
