package com.belvaro.common.firebase

/**
 * Key converter for maps keyed by a plain string id: the key is stored as it is.
 */
typealias Slide = IdentityConverter<String>
