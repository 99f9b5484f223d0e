package app.abtest

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import app.utils.PreferenceReader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Resolves A/B test group values from preferences, the current group id and remote config
 */
class AbTestGroupHelper(val context: Context, val remoteConfig: FirebaseRemoteConfig?) {
    companion object {
        val groupKeys = hashMapOf(
            1L to "ab_test_group_1"
        )

        /** The group key table under the name the remote config listener reads. */
        val AB_TEST_GROUP_KEY get() = groupKeys

        val groupLabels = hashMapOf(
            1L to "A"
        )

        @Volatile
        var initialized = false

        /** The remote config timed out before a group was stored: no test group is joined then. */
        var configTimedOut: Boolean
            get() = initialized
            set(value) { initialized = value }
    }

    @get:JvmName("groupIdValue") val groupId: Long get() = getGroupId()
    @get:JvmName("releasedGroupJsonValue") val releasedGroupJson: String? get() = getReleasedGroupJson()

    fun getGroupId(): Long {
        // Returns 0 when nothing is stored, and 0 matches no entry in groupKeys.
        return PreferenceReader.getLong(context, "ab_test_group", 0L).toLong()
    }

    fun getReleasedGroupJson(): String? {
        return remoteConfig?.getString("ab_test_group_released")
    }

    /**
     * Lookup order is a non-empty stored preference, then remote config when groupId is the
     * current group, then the released-group JSON, then the static label. An id missing from
     * groupKeys or groupLabels returns "".
     */
    fun getGroupValue(groupId: Long): String {
        //find prefKey
        val prefKey = groupKeys[groupId] ?: return ""
        val defaultValue = groupLabels[groupId] ?: return ""

        //return value of preference first if any
        val prefValue = PreferenceReader.getString(context, prefKey, "")

        if (prefValue.isNotEmpty()) {
            Log.d("AbTestGroupHelper", "return value from SharedPreference for key: $prefKey, prefValue = $prefValue")
            return prefValue
        }

        val currentGroupId = getGroupId()
        // With no remoteConfig the static label is returned.
        if (currentGroupId == groupId) {
            return groupKeys[groupId]?.let { key ->
                groupLabels[groupId]?.let { defaultVal ->
                    if (remoteConfig != null) remoteConfig.getString(key) else defaultVal
                }
            } ?: ""
        }
        //otherwise look the key up in the released group json
        val releasedGroupJson = getReleasedGroupJson()
        // A null or empty JSON, or one without prefKey, falls through to the static label.
        val labelValue = releasedGroupJson.takeIf { it?.isNotEmpty() == true }
                ?.let {
                    // Gson reads untyped JSON numbers as Double, so 1 comes back as "1.0".
                    GsonUtils.fromJson(it, LinkedHashMap::class.java)!![prefKey]?.toString()
                }
        return labelValue ?: defaultValue
    }
}
