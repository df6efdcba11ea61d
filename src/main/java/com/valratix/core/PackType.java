/*
 * Kinds of browser row: parent link, category folder, or pack.
 */
package com.valratix.core;

public enum PackType {
    PARENT_NAV,
    FOLDER,
    PACK
}
