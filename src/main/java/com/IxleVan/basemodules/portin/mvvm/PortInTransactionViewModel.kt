package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.portin.models.PortInTransactionData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

/**
 * The port-in history (GET telkom/port-in), page by page.
 */
class PortInTransactionViewModel(
    var api: KotlinApiService
) : ViewModel() {

    val transactionData = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { PortInTransactionPagingSource(api) }
    ).flow.cachedIn(viewModelScope)
}

/**
 * Pages forward while the server reports a next page; an empty page is shown as "No data".
 */
class PortInTransactionPagingSource(val api: KotlinApiService) : PagingSource<Int, PortInTransactionData>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PortInTransactionData> {
        return try {
            val response = api.fetchPortInHistory(params.key)
            val nextKey = if (response.nextPageURL != null) response.currentPage?.plus(1) else null
            if (response.portInData.isEmpty()) {
                PaginationErrorMessage.setErrorMessage("No data")
                LoadResult.Error(Error("No data"))
            } else {
                LoadResult.Page(response.portInData, null, nextKey)
            }
        } catch (e: IOException) {
            PaginationErrorMessage.setErrorMessage("No internet connection")
            LoadResult.Error(e)
        } catch (e: HttpException) {
            PaginationErrorMessage.setErrorMessage("Cannot fetch data!")
            e.response()?.errorBody()?.let {
                val json = runCatching { JSONObject(it.string()) }.getOrDefault(JSONObject())
                if (json.has("message")) PaginationErrorMessage.setErrorMessage(json.getString("message"))
            }
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PortInTransactionData>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }
}
