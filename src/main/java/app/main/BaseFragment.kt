/*
 * Common page base. onCreateView inflates the subclass layout without attaching it to the
 * container, and onViewCreated then calls the empty hooks in a fixed order. loadData runs last,
 * after observeViewModel has registered the observers that receive its results.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the pages: inflates getLayoutId(), then runs the hooks once the view exists.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        initViews()
        initListeners()
        refreshUserInfo()
        observeViewModel()
        loadData()
    }

    open fun initStatusBar() {}

    open fun initViews() {}

    open fun initListeners() {}

    open fun refreshUserInfo() {}

    open fun observeViewModel() {}

    open fun loadData() {}

    /**
     * Returns null before onCreateView or after the view is destroyed, because view is null then.
     */
    fun findViewById(id: Int): View? = view?.findViewById(id)

    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = ViewModelProvider(this).get(modelClass)

    fun showToast(msg: String?) {
        // requireContext throws if the fragment is detached when the toast is shown.
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
