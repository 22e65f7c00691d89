/*
 * Loads cash-out transactions page by page from KotlinApiService for Paging, moving forward only.
 * load asks the API for the requested page, returns its items and derives the next key from the
 * page number the server reports. On a network or HTTP failure it records a readable message
 * through PaginationErrorMessage and returns an error result. getRefreshKey picks the page to
 * reload after invalidation.
 */
package com.IxleVan.basemodules.wallet.CashOut.transaction

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.wallet.model.HpCashOutTransactionModel
import com.IxleVan.basemodules.wallet.model.HpCashOutTransactionResponse

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

class HpCashOutTransactionPagingSource(
    private val api: KotlinApiService,
) : PagingSource<Int, HpCashOutTransactionModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HpCashOutTransactionModel> {
        return try {
            // The key is null on the first load, and that null is passed straight to the API call.
            val currentPage = params.key
            val hpTransactionHTTPResponse: HpCashOutTransactionResponse =
                api.getHpCashOutTransaction(currentPage)
            // The next key comes from the page number the server reports, not from the requested
            // key: currentPage 2 with a non-null nextPageURL gives nextKey 3, while a null
            // nextPageURL or currentPage ends paging.
            val nextPage = hpTransactionHTTPResponse.currentPage
            LoadResult.Page(
                data = hpTransactionHTTPResponse.data,
                prevKey = null, // Only paging forward.
                nextKey = if (hpTransactionHTTPResponse.nextPageURL == null || nextPage == null
                ) null else nextPage + 1
            )

        } catch (e: IOException) {
            // A connection failure sets a fixed message before Paging reports the load as failed.
            PaginationErrorMessage.setErrorMessage("No internet connection")

            LoadResult.Error(e)
        } catch (e: HttpException) {
            // A 404 is shown as no transactions without reading the response body.
            if (e.code() == 404)
                PaginationErrorMessage.setErrorMessage("No Transaction Found")
            else {
                if (e.response()?.errorBody() != null) {
                    // Handle custom error model
                    try {
                        // The body is read once with string(); JSON with an errorMessage key
                        // supplies the text, other JSON falls back to the HTTP status message, and
                        // a body that is not JSON leaves the parser's exception message.
                        e.response()?.errorBody()?.let {
                            val errorBody = JSONObject(it.string())
                            if (errorBody.has("errorMessage"))
                                PaginationErrorMessage.setErrorMessage(errorBody.getString("errorMessage"))
                            else
                                PaginationErrorMessage.setErrorMessage(e.message())
                        }
                    } catch (exception: JSONException) {
                        PaginationErrorMessage.setErrorMessage(exception.message)
                    } catch (exception: Exception) {
                        PaginationErrorMessage.setErrorMessage(exception.message)
                    }
                } else {
                    PaginationErrorMessage.setErrorMessage(e.message())
                }
            }

            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, HpCashOutTransactionModel>): Int? {

        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition.toInt())
            // load always sets prevKey to null, so the refresh key comes from nextKey minus one: a
            // closest page with nextKey 4 reloads page 3, and the last page, whose nextKey is
            // null, gives null, so loading restarts with the first-load key.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
