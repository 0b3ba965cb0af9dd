package com.dalroza.xiao.ui.graduate

/**
 * Returns null for every item, so all advised rows share one content type.
 */
internal class AdvisedNullContentType : (Any) -> Nothing? { override operator fun invoke(item: Any) = null }
