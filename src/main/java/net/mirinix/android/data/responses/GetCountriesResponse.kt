/*
 * Countries for a picker; toString returns the name, which list widgets display.
 */
package net.mirinix.android.data.responses

data class GetCountriesResponse(val countries: List<Country>) {
    data class Country(val id: Int, val name: String) {
        override fun toString() = name
    }
}
