package uk.co.eldavik.flexipass.main.models

/** Where a search result came from; this version's code names no source. */
enum class SearchSource
