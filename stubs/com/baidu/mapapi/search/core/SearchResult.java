/*
 * Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served; a search service): plain stand-in.
 * The outcome shared by every search result.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }
}
