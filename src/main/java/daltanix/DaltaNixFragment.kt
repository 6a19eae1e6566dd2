/*
 * Declares a fragment whose view setup does nothing and whose layout resource is handed to the
 * base binding fragment through getLayoutRes.
 */
package daltanix

import android.os.Bundle
import android.view.View
import com.fenvolin.common.base.BaseBindingFragment
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.xining.R
import com.fenvolin.xining.databinding.FragmentDaltaNixBinding

class DaltaNixFragment : BaseBindingFragment<FragmentDaltaNixBinding, BaseViewModel>() {
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

    }

    override fun getLayoutRes(): Int = R.layout.fragment_customized_bus


}
