package app.iconmap

/** State-code lookups of the icon themes (see RadarLayers): each maps a weather state to a drawable. */
@Suppress("UNCHECKED_CAST")
object NightIconMap {
    val iconLookupFirst = IconLookupFirst() as (Int) -> Int
    val fogIconLookup = FogIconLookup() as (Int) -> Int
    val iconLookupSecond = IconLookupSecond() as (Int) -> Int
    val layerLookupFunction = LayerLookupFunction(0) as (Int) -> Int
    val switchableLookup = SwitchableLookup(0) as (Int) -> Int
    val iconLookupThird = IconLookupThird() as (Int) -> Int
    val iconLookupFourth = IconLookupFourth() as (Int) -> Int
}
