/*
 * Supplies an empty list of d_2 for any context, usable as a produceMigrations argument.
 */
package datastore

import android.content.Context
import k0.d_2
import n0.f_2

object NoMigrations : (Context) -> List<d_2<f_2>> {
    override fun invoke(context: Context): List<d_2<f_2>> = emptyList()
}
