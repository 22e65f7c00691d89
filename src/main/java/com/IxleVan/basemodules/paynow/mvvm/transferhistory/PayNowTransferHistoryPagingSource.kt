/*
 * Loads pages of PayNow transfer history from the API for the Paging library, making one call per
 * page key. Failures come back as LoadResult.Error, and a readable message is also written to the
 * shared PaginationErrorMessage holder for the screen to show. Paging only moves forward: prevKey
 * is always null, and the next key is the response's currentPage plus one while nextPageURL is
 * set. An empty page is treated as an error, not as the end of the list. getRefreshKey chooses the
 * key to reload from after the source is invalidated.
 */
package com.IxleVan.basemodules.paynow.mvvm.transferhistory

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.paynow.model.PayNowTransferHistoryResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

class PayNowTransferHistoryPagingSource(
    val api: KotlinApiService
) : PagingSource<Int, PayNowTransferHistoryResponse>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PayNowTransferHistoryResponse> {
        return try {
            // params.key is null on the first load and is passed to the API as is.
            val response = api.payNowTransferHistory(params.key)

            // An empty data list returns an error with "No data". Otherwise, a page with
            // currentPage 2 and a non-null nextPageURL gets nextKey 3. A null nextPageURL or a
            // null currentPage gives nextKey null, which stops further appends.
            when {
                response.data.isEmpty() -> {
                    PaginationErrorMessage.setErrorMessage("No data")
                    LoadResult.Error(Error("No data"))
                }
                else -> LoadResult.Page(
                    data = response.data,
                    prevKey = null,
                    nextKey = if (response.nextPageURL != null) response.currentPage?.plus(1) else null
                )
            }

        } catch (e: IOException) {
            // IOException covers network failures such as timeouts.
            PaginationErrorMessage.setErrorMessage("Connection timeout")
            LoadResult.Error(e)
        } catch (e: HttpException) {
            // The generic message is set first, so it remains when there is no error body.
            PaginationErrorMessage.setErrorMessage("Cannot fetch history data!")

            // An error body that is not valid JSON becomes an empty JSONObject through
            // runCatching, so it falls through to the HTTP status message.
            e.response()?.errorBody()?.let { errorBody ->
                val jSonObject = runCatching { JSONObject(errorBody.string()) }.getOrDefault(JSONObject())

                when {
                    // "errorMessages" is checked before "errorMessage", so the plural key wins
                    // when both are present.
                    jSonObject.has("errorMessages") -> {
                        PaginationErrorMessage.setErrorMessage(jSonObject.getString("errorMessages"))
                    }
                    jSonObject.has("errorMessage") -> {
                        PaginationErrorMessage.setErrorMessage(jSonObject.getString("errorMessage"))
                    }
                    else -> {
                        PaginationErrorMessage.setErrorMessage(e.message())
                    }
                }
            }
            LoadResult.Error(e)
        }
    }

    /**
     * Uses the page closest to the anchor: prevKey + 1 if it has one, otherwise nextKey - 1.
     * Because load never sets prevKey, a page with nextKey 4 gives refresh key 3. A last page or a
     * missing anchor gives null.
     */
    override fun getRefreshKey(state: PagingState<Int, PayNowTransferHistoryResponse>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)

        val prevKey = page?.prevKey
        return if (page != null && prevKey != null) {
            prevKey + 1
        } else {
            page?.nextKey?.minus(1)
        }
    }
}
