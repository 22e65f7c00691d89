/*
 * Loads pages of electricity transaction history from KotlinApiService for the Paging library,
 * moving forward only because prevKey is always null. Failures produce LoadResult.Error and also
 * store a user-facing message in PaginationErrorMessage for the UI to show.
 */
package com.IxleVan.basemodules.electricity.mvvm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.electricity.model.ElectricityTransactionModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.model.CokeErrorResponse
import java.io.IOException
import com.google.gson.Gson
import retrofit2.HttpException

class ElectricityTransactionPagingSource(val api: KotlinApiService) :
    PagingSource<Int, ElectricityTransactionModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ElectricityTransactionModel> {
        return try {
            // The key is null on the first load and is passed to the API unchanged.
            val pageIndex = params.key
            val response = api.fetchElectricityTransactionHistory(pageIndex)
            // An empty page is reported as an error, so a history with no records surfaces through
            // the error state instead of an empty list.
            if (response.data.isEmpty()) {
                PaginationErrorMessage.setErrorMessage("No records found")
                return LoadResult.Error(Error("No records found"))
            }
            // Example: currentPage 3 with a nextPageURL gives nextKey 4; a missing URL or page
            // number ends paging.
            val nextKey = if (response.nextPageURL == null || response.currentPage == null) {
                null
            } else {
                response.currentPage + 1
            }
            LoadResult.Page(response.data, null, nextKey)
        } catch (e: IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            LoadResult.Error(e)
        } catch (exception: HttpException) {
            if (exception.response()?.errorBody() == null) {
                PaginationErrorMessage.setErrorMessage(exception.message)
            } else {
                exception.response()?.errorBody()?.let { errorBody ->
                    val gson = Gson()
                    // If the body cannot be read or parsed, error is null and the exception's own
                    // message is used.
                    val error: CokeErrorResponse? = runCatching {
                        gson.fromJson(
                            errorBody.string(),
                            CokeErrorResponse::class.java
                        )
                    }.getOrNull()
                    if (error?.errorMessage.isNullOrEmpty()) {
                        PaginationErrorMessage.setErrorMessage(exception.message)
                    } else {
                        PaginationErrorMessage.setErrorMessage(error?.errorMessage)
                    }
                }
            }
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ElectricityTransactionModel>): Int? {
        // Since prevKey is always null, this yields the anchor page's nextKey minus one, e.g. 4
        // becomes 3; on the last page both are null and refresh restarts from the first load.
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        return anchorPage?.prevKey?.plus(1)
            ?: anchorPage?.nextKey?.minus(1)
    }
}
