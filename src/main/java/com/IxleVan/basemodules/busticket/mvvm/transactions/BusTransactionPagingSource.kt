/*
 * Loads the bus ticket transaction history for the Paging library, using page numbers from each
 * response as keys. Paging runs forward only, since prevKey is always null. Every failed load both
 * returns LoadResult.Error and writes a text into PaginationErrorMessage before returning.
 */
package com.IxleVan.basemodules.busticket.mvvm.transactions

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.busticket.model.BusTicketTransactionModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

class BusTransactionPagingSource(
    val api: KotlinApiService,
) : PagingSource<Int, BusTicketTransactionModel>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BusTicketTransactionModel> {
        return try {
            // params.key is null on the first load and is passed on as is, and the requested load
            // size is not sent.
            val response = api.getBusTicketHistory(params.key)
            // A next page URL with currentPage 3 gives nextKey 4. Without either value, paging
            // stops after this page.
            val nextKey = if (response.nextPageURL != null) {
                if (response.currentPage != null) {
                    response.currentPage!! + 1
                } else {
                    null
                }
            } else {
                null
            }

            // An empty page, even a later one, ends as an error rather than as an empty page.
            if (response.data.isEmpty()) {
                PaginationErrorMessage.setErrorMessage("No data")
                LoadResult.Error(Error("No data"))
            } else {
                LoadResult.Page(
                    data = response.data,
                    prevKey = null,
                    nextKey = nextKey
                )
            }
        } catch (exception: IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            PaginationErrorMessage.setErrorMessage("Cannot fetch data!")
            // The generic text is replaced only when an error body exists. An unparsable body
            // becomes an empty object and falls through to the HTTP message, and getString hands
            // back an errorMessages array as its JSON text.
            if (exception.response() != null) {
                if (exception.response()!!.errorBody() != null) {
                    val json = runCatching { JSONObject(exception.response()!!.errorBody()!!.string()) }.getOrDefault(JSONObject())
                    if (json.has("errorMessages")) {
                        PaginationErrorMessage.setErrorMessage(json.getString("errorMessages"))
                    } else if (json.has("errorMessage")) {
                        PaginationErrorMessage.setErrorMessage(json.getString("errorMessage"))
                    } else {
                        PaginationErrorMessage.setErrorMessage(exception.message())
                    }
                }
            }
            LoadResult.Error(exception)
        }
    }

    /**
     * Because prevKey is always null, this gives nextKey minus one, which is the anchored page's
     * own number: a page with nextKey 3 refreshes from 2. The last page has no nextKey, so it
     * refreshes from the first load.
     */
    override fun getRefreshKey(state: PagingState<Int, BusTicketTransactionModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let {
                if (it.prevKey != null) {
                    it.prevKey!! + 1
                } else {
                    if (it.nextKey != null) {
                        it.nextKey!! - 1
                    } else {
                        null
                    }
                }
            }
        }
    }
}
