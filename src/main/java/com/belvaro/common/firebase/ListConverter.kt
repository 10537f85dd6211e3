/*
 * Converts a list item by item with the item converter, keeping order and duplicates, and rebuilds
 * an ArrayList when reading.
 */
package com.belvaro.common.firebase

open class ListConverter<ModelT, MapT>(itemConverter: FieldConverter<ModelT, MapT>) :
        FieldConverter<List<ModelT>, List<MapT>>(
                { list -> list.map { itemConverter.toMap(it) } },
                { list -> ArrayList(list.map { itemConverter.fromMap(it) }) }
        )
