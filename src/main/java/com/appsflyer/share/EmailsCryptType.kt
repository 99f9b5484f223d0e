/*
 * Integer codes for two modes, none or SHA-256, held in value.
 */
package com.appsflyer.share

enum class EmailsCryptType(val value: Int) {
    NONE(0),
    SHA256(3);
}
