package weatherpage

/** A page of the home pager that follows the selected address and the selected page. */
interface LocationPageFragment {
    /** The home screen selected an address (null for none) with its time-zone offset. */
    fun onAddressSelected(addressId: Long?, timeZoneOffset: Int) = onAddressChanged(addressId, timeZoneOffset)

    /** What [onAddressSelected] does unless a page overrides it (the radar page). */
    fun onAddressChanged(id: Long?, index: Int) {}

    /** The pager selected the page of class selectedClass (this page or another). */
    fun onClassSelected(selectedClass: Class<*>) {}
}
