/*
 * Loads international airtime transactions from the API one page at a time, moving forward only.
 * On a failed load it returns an error result to Paging and also stores a readable message in
 * PaginationErrorMessage for display.
 */
package com.IxleVan.basemodules.Airtime.transaction.mvvm

import androidx.paging.PagingState
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult

import com.IxleVan.basemodules.Airtime.transaction.model.InternationalAirtimeTransactionModel
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

import java.io.IOException

class InternationalAirtimePagingSource(private val api: KotlinApiService) : PagingSource<Int, InternationalAirtimeTransactionModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, InternationalAirtimeTransactionModel> {
        return try {
            // The first load has a null key, which is passed to the API unchanged.
            val page = params.key
            val response = api.getInternationalAirtimeTransactions(page)
            // The next key is currentPage + 1 only while nextPageURL is present. For example, page
            // 3 with a URL gives 4. A missing URL or currentPage ends paging.
            val nextPage = if (response.nextPageURL != null) {
                response.currentPage?.plus(1)
            } else null
            LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = nextPage
            )
        } catch (exception: IOException){
            PaginationErrorMessage.setErrorMessage("No internet connection") // Set the error message
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            // A 404 tries to show the server's errorMessage field. Without a body, no message is
            // set.
            if (exception.code() == 404) {
                val errorBody = exception.response()?.errorBody()
                if (errorBody != null) {
                    // A body that is not valid JSON falls back to the generic no-data message.
                    val jsonObject = try { JSONObject(errorBody.string()) } catch (e: JSONException) { null }
                    if(jsonObject != null && jsonObject.has("errorMessage")){
                        val errorMessage = jsonObject.getString("errorMessage")
                        PaginationErrorMessage.setErrorMessage(errorMessage) // Set the error message
                    } else{
                        PaginationErrorMessage.setErrorMessage("No transaction history data found!") // Set the error message
                    }
                }
            } else{
                // Any other HTTP status shows the exception's own status message.
                PaginationErrorMessage.setErrorMessage(exception.message()) // Set the error message
            }
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, InternationalAirtimeTransactionModel>): Int? {
        // Get the closest page to the anchor position
        val anchorPosition = state.anchorPosition ?: return null
        // For a refresh, this picks the page nearest the anchor: prevKey 2 gives 3, and otherwise
        // nextKey 4 gives 3.
        val page = state.closestPageToPosition(anchorPosition)
        return page?.prevKey?.plus(1) // Use the previous key if available
            ?: page?.nextKey?.minus(1) // Otherwise, use the next key
    }
}
