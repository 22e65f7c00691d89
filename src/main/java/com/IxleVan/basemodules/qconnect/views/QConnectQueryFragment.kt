/*
 * Lets the user choose a query type, photograph a SIM with the camera, write a comment and submit
 * all three through a view model, showing progress and result dialogs along the way. Tapping the
 * query row fetches the query types once, caches them in queryList and shows them in a picker
 * dialog; picking one calls back into onQuerySelected. Tapping the photo row creates a JPEG file,
 * hands its FileProvider URI to the camera, and the result either shows a preview or clears
 * photoUri. Submit reads the shared fields querySelected, photoUri and simPicFile, so it only
 * proceeds once both selection and a successful photo have set them.
 */
package com.IxleVan.basemodules.qconnect.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.task.RequestHelper
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.adapter.QConnectQueryAdapter
import com.IxleVan.basemodules.qconnect.listener.SelectedQueryListener
import com.IxleVan.basemodules.qconnect.model.QConnectQueryResponse
import com.IxleVan.basemodules.qconnect.model.QueryType
import com.IxleVan.basemodules.qconnect.model.SubmitQueryRequest
import com.IxleVan.basemodules.qconnect.mvvm.query.QConnectQueryViewModel
import com.IxleVan.basemodules.qconnect.mvvm.query.QConnectQueryViewModelFactory
import com.IxleVan.basemodules.qconnect.mvvm.query.QConnectSubmitQueryViewModel
import com.IxleVan.basemodules.qconnect.mvvm.query.QConnectSubmitQueryViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Serves as the query picker's selection listener and as the IGeneralView whose loading methods
 * the network handlers call.
 */
class QConnectQueryFragment : BaseFragment(), IGeneralView, SelectedQueryListener {

    private lateinit var queryViewModel: QConnectQueryViewModel
    private lateinit var submitQueryViewModel: QConnectSubmitQueryViewModel
    private lateinit var layoutQuery: ConstraintLayout
    private lateinit var tvQuery: TextView
    private lateinit var imgViewPicture: ImageView
    private lateinit var layoutPhoto: ConstraintLayout
    private lateinit var editTextComment: EditText
    private lateinit var photoTaken: ImageView
    private lateinit var buttonSubmit: Button
    private lateinit var customDialog: Dialog
    private lateinit var queryAdapter: QConnectQueryAdapter

    /**
     * Starts empty, which is what makes the first query-row tap fetch from the network; it stays
     * empty if a fetch returns no query types.
     */
    private var queryList = listOf<QueryType>()
    /**
     * Null until the user picks a type; submit refuses to run while it is null.
     */
    private var querySelected: QueryType? = null

    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()
    /**
     * Set before the camera opens and reset to null on a cancelled or failed capture, so a
     * non-null value means a picture was taken.
     */
    private var photoUri: Uri? = null
    /**
     * Set before the camera launches and overwritten from the URI path after a successful capture;
     * submit only uses its name.
     */
    private lateinit var simPicFile: File

    private val ixleVanDialog = IxleVanDialogs()

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): QConnectQueryFragment {
            return QConnectQueryFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qconnect_query, container, false)
    }

    override fun onQuerySelected(query: QueryType, position: Int) {
        // Compares with ==, so every item equal to the chosen one is flagged and all others are
        // unflagged, keeping one visible selection.
        queryList.forEach { it.userSelection = (it == query) }
        querySelected = query
        tvQuery.text = query.name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Leave a comment")
        initialiseView(view)
        // The dialog is built once here and reused for every error and confirmation message later
        // on.
        context?.let {
            customDialog = Dialog(it, R.style.NewDialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Both permission helpers are called here without using their results; the camera
            // check is repeated when the photo row is tapped.
            Helper.writeFilePermissionCheck(activity)
            Helper.hasCameraPermission(activity)
        }

        layoutQuery.setOnClickListener(::onQueryLayoutClick)
        layoutPhoto.setOnClickListener(::onPhotoLayoutClick)
        buttonSubmit.setOnClickListener(::onSubmitButtonClick)
    }

    private fun initialiseView(view: View) {
        layoutQuery = view.findViewById(R.id.layout_query)
        tvQuery = view.findViewById(R.id.txt_type_query)
        imgViewPicture = view.findViewById(R.id.imgViewPicture)
        layoutPhoto = view.findViewById(R.id.layout_photo)
        editTextComment = view.findViewById(R.id.et_comment)
        buttonSubmit = view.findViewById(R.id.btnSubmitQuery)
        photoTaken = view.findViewById(R.id.iv_photo_taken)
    }

    private fun navigateBackToSpecificFragment(fragmentPosition: Int) {
        // Pops this fragment first, then passes the target position to RequestHelper with false.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(
            parentFragmentManager,
            fragmentPosition,
            false
        )
    }

    private fun onQueryLayoutClick(view: View) {
        // Only fetches when no list is cached; later taps reopen the picker from queryList without
        // a network call.
        if (queryList.isEmpty()) {
            showLoadingUI()
            val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
            val viewModelFactory = QConnectQueryViewModelFactory(apiService)
            // ViewModelProvider on this fragment's store returns the existing instance when one
            // was already created, so repeated fetches reuse it.
            queryViewModel =
                ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)[QConnectQueryViewModel::class.java]
            queryViewModel.fetchQueryList()
            setUpQueryObserver()
        } else {
            prepareQueryAdapter(queryList)
        }
    }

    private fun onPhotoLayoutClick(view: View) {
        // Does nothing when the helper reports no camera permission, leaving photoUri unchanged.
        if (!Helper.hasCameraPermission(activity)) {
            return
        }
        startCameraActivityForSim()
    }

    private fun prepareQueryAdapter(queryList: List<QueryType>) {
        context?.let { context ->
            val queryDialog = Dialog(context)
            queryDialog.setContentView(R.layout.dialog_query)
            queryDialog.window?.apply {
                attributes.gravity = Gravity.CENTER
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            val txtQueryTitle = queryDialog.findViewById<TextView>(R.id.txt_query_title)
            val queryRecyclerView = queryDialog.findViewById<RecyclerView>(R.id.recycler_view_queries)
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            txtQueryTitle.text = "Please select the type of query"
            queryAdapter = QConnectQueryAdapter(queryList, context, this, queryDialog)

            queryRecyclerView.apply {
                layoutManager = linearLayoutManager
                setHasFixedSize(true)
                adapter = queryAdapter
            }
            queryDialog.show()
        }
    }

    private fun onSubmitButtonClick(view: View) {
        // Checks run in order query type, photo, comment; the first failure shows a toast and
        // stops, so only one message appears per tap.
        if (querySelected == null) {
            Toast.makeText(context, "Please select a query type", Toast.LENGTH_SHORT).show()
            return
        }
        if (photoUri == null) {
            Toast.makeText(context, "Please take a picture of the sim", Toast.LENGTH_SHORT).show()
            return
        }

        val comment = editTextComment.text.toString()
        // Only an empty string is rejected; a comment of spaces passes.
        if (comment.isEmpty()) {
            Toast.makeText(context, "Please write a comment", Toast.LENGTH_SHORT).show()
            return
        }

        // Rebuilds the file from the app's pictures directory plus the name of simPicFile, because
        // after a capture simPicFile holds the URI path rather than the on-disk path; only its
        // last segment is kept.
        val simFile = File(
            context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            simPicFile.name
        )
        showLoadingUI()
        // The id is non-null-checked above, so toString produces the id's text rather than "null".
        val submitQueryRequest = SubmitQueryRequest(
            comment,
            querySelected?.id.toString(),
            simFile
        )
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)
        val submitViewModelFactory = QConnectSubmitQueryViewModelFactory(apiService)
        submitQueryViewModel = ViewModelProvider(viewModelStore, submitViewModelFactory, defaultViewModelCreationExtras)[QConnectSubmitQueryViewModel::class.java]
        submitQueryViewModel.submitQuery(submitQueryRequest)
        setUpSubmitObserver()
    }

    private fun setUpQueryObserver() {
        // Observers are bound to the view lifecycle, so responses arriving after the view is
        // destroyed are not delivered.
        queryViewModel.getQueryList().observe(viewLifecycleOwner) { response ->
            handleQueryResponse(response)
        }
        queryViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            showQueryErrorDialog(error)
        }
        queryViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            showQueryCashOutDialog(error)
        }
    }

    /**
     * A null response or a missing queryType only hides the progress dialog; queryList stays empty
     * and the next tap fetches again.
     */
    private fun handleQueryResponse(response: QConnectQueryResponse?) {
        dismissLoadingUI()
        response?.queryType?.let {
            queryList = it
            prepareQueryAdapter(it)
        }
    }

    private fun showQueryErrorDialog(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun showQueryCashOutDialog(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun setUpSubmitObserver() {
        submitQueryViewModel.getSubmitResponse().observe(viewLifecycleOwner) { response ->
            handleSubmitResponse(response)
        }
        submitQueryViewModel.getNetworkFailure().observe(viewLifecycleOwner) { error ->
            showSubmitErrorDialog(error)
        }
        submitQueryViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            showSubmitCashOutDialog(error)
        }
    }

    /**
     * On success the server message is shown, and the dialog's callback leaves this screen via
     * navigateBackToSpecificFragment(1).
     */
    private fun handleSubmitResponse(response: IxleVanDefaultResponse) {
        dismissLoadingUI()
        ixleVanDialog.showRegiostrationLoginConfirmations(
            customDialog,
            response.message
        ) { navigateBackToSpecificFragment(1) }
    }

    private fun showSubmitErrorDialog(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    private fun showSubmitCashOutDialog(errorMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errorMessage)
    }

    /**
     * Skipped when the fragment is detached, since the progress dialog needs a context.
     */
    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses need no handling on this screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    /**
     * For prefix "SIM" the file is named like SIM_<millis><random digits>.jpg; createTempFile adds
     * the random part so two captures in the same millisecond still differ.
     */
    private fun createImageFile(prefix: String, context: Context): File {
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "${prefix}_${System.currentTimeMillis()}",
            ".jpg",
            storageDir
        )
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the activity-result API requires.
     */
    private val takeSimPictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onTakeSimPictureResult)

    private fun startCameraActivityForSim() {
        context?.let { ctx ->
            val photoFile = createImageFile("SIM", ctx)
            // The authority string must match a FileProvider declared for the app or getUriForFile
            // throws; the camera writes its image through this URI.
            photoUri = FileProvider.getUriForFile(ctx, "com.IxleVan.provider", photoFile)
            simPicFile = photoFile
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            }
            takeSimPictureLauncher.launch(takePictureIntent)
        }
    }

    /**
     * Any result other than RESULT_OK clears photoUri, so submit asks for a new picture.
     */
    private fun onTakeSimPictureResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Falls back to an empty path when photoUri is null, giving a File with an empty name.
            val path = photoUri?.path ?: ""
            simPicFile = File(path)
            // Loads the captured image from the content URI into the preview and reveals the
            // marker view.
            Picasso.get()
                .load(photoUri)
                .into(imgViewPicture, null)
            photoTaken.visibility = View.VISIBLE
        } else {
            photoUri = null
        }
    }
}
