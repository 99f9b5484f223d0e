/*
 * Seven lookups, each built once when the object first loads and cast to an (Int) -> Int from
 * state code to drawable id.
 */
package app.iconmap

/** State-code lookups of the themes' secondary (notification) icon sets. */
@Suppress("UNCHECKED_CAST")
object SunnyIconMap {
    val iconLookupFive = CloudyIconLookup() as (Int) -> Int
    val iconLookupSix = SunnyIconLookup() as (Int) -> Int
    val iconLookupSeven = StormIconLookup() as (Int) -> Int
    val iconLookupEight = RainIconLookup() as (Int) -> Int
    val iconLookupNine = SnowIconLookup() as (Int) -> Int
    val iconLookupTen = FlagIconLookup(0) as (Int) -> Int
    val iconLookupEleven = StringIconLookup(0) as (Int) -> Int
}
