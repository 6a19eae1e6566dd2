/*
 * Drives the home layout from a RenteVoHomeViewModel through a bitmask of dirty flags. setVm and
 * changes to the three observed LiveData values each OR one bit into mDirtyFlags under the object
 * lock and ask for a rebind. executeBindings then takes and clears the whole mask, reads only the
 * values whose bits are set, adds branch bits for the null and empty cases, and writes a view only
 * when a relevant bit is set. The two click callbacks call back into whatever model is current
 * when tapped.
 */
package com.fenvolin.ralnoto.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.generated.callback.OnClickListener;
import com.fenvolin.ralnoto.model.CommonlyAddress;
import com.fenvolin.ralnoto.model.HomeAndCompany;
import com.fenvolin.ralnoto.model.TravelHistory;
import com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel;
import com.fenvolin.common.databinding.ViewBindingAdapter;

import java.util.List;

/**
 * Binds RenteVoHomeViewModel to the home screen. It sets the home and company address texts,
 * chooses history or the empty block, sets the expand/collapse text and icon, and wires the clear
 * and show-more clicks.
 */
@SuppressWarnings("unchecked")
public class FragmentRenteVoHomeBindingImpl extends FragmentRenteVoHomeBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the plain view ids to slots 8 to 26; slots 0 to 7 are the root and the seven views
        // the expressions write to, which mapBindings finds by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_title, 8);
        sViewsWithIds.put(R.id.ll_my_location, 9);
        sViewsWithIds.put(R.id.tv_my_location, 10);
        sViewsWithIds.put(R.id.ll_map_location, 11);
        sViewsWithIds.put(R.id.tv_map_location, 12);
        sViewsWithIds.put(R.id.address_wrapper, 13);
        sViewsWithIds.put(R.id.ll_title, 14);
        sViewsWithIds.put(R.id.address_title, 15);
        sViewsWithIds.put(R.id.address_more, 16);
        sViewsWithIds.put(R.id.home_wrapper, 17);
        sViewsWithIds.put(R.id.iv_home, 18);
        sViewsWithIds.put(R.id.tv_home, 19);
        sViewsWithIds.put(R.id.line, 20);
        sViewsWithIds.put(R.id.company_wrapper, 21);
        sViewsWithIds.put(R.id.iv_company, 22);
        sViewsWithIds.put(R.id.tv_company, 23);
        sViewsWithIds.put(R.id.tv_title_history, 24);
        sViewsWithIds.put(R.id.line_plan_recycler_view, 25);
        sViewsWithIds.put(R.id.tv_desc, 26);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mCallback2 and mCallback3 carry source ids 1 and 2, which _internalCallbackOnClick uses to
     * choose clearHistory or toggleLoading.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentRenteVoHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: root at 0, seven bound views at 1 to 7, and the nineteen mapped ids at 8 to
        // 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentRenteVoHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots used by updateLiveDataRegistration below; each array
        // index must match the base constructor's parameter order, for example index 16 is
        // addressMore and index 15 is addressTitle.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the lookup tags on the bound views now that each is held in a field.
        this.clHistory.setTag(null);
        this.ivClean.setTag(null);
        this.ivMore.setTag(null);
        this.llEmpty.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.showMore.setTag(null);
        this.tvCompanyAddress.setTag(null);
        this.tvHomeAddress.setTag(null);
        setRootTag(root);
        // Listeners are created after the view fields are assigned and before invalidateAll, so
        // the first pass under bit 0x10 can attach them.
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies inside the 0x1f, 0x19, 0x1a and 0x1c masks and alone gates the
                // click wiring, so the next pass recomputes and writes everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.vm returns false without touching the binding.
        if (BR.vm == variableId) {
            setVm((com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 lies inside the 0x19, 0x1a and 0x1c masks, so a new model re-reads and
            // re-registers all three LiveData sources, while the click wiring under 0x10 alone is
            // left untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the address value, 1
        // for the expand state, 2 for the history list; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowAddress((androidx.lifecycle.MutableLiveData<com.fenvolin.ralnoto.model.HomeAndCompany>) object, fieldId);
            case 1 :
                return onChangeVmIsExpanded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmTravelHistoryList((androidx.lifecycle.MutableLiveData<java.util.List<com.fenvolin.ralnoto.model.TravelHistory>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShowAddress(androidx.lifecycle.MutableLiveData<com.fenvolin.ralnoto.model.HomeAndCompany> VmShowAddress, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty; returning true reports that a
        // rebind is needed, and the two handlers below follow the same rule with bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsExpanded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTravelHistoryList(androidx.lifecycle.MutableLiveData<java.util.List<com.fenvolin.ralnoto.model.TravelHistory>> VmTravelHistoryList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask inside the lock means a change arriving during this pass
            // sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RenteVoHomeViewModel vm = mVm;
        HomeAndCompany vmShowAddressGetValue = null;
        boolean vmShowAddressGetValueNotNull = false;
        String showMoreText = null;
        Drawable ivMoreDrawable = null;
        List<TravelHistory> vmTravelHistoryListGetValue = null;
        boolean vmTravelHistoryListGetValueNotNull = false;
        boolean vmTravelHistoryListGetValueNull = false;
        CommonlyAddress vmCompany = null;
        boolean vmCompanyNotNull = false;
        CommonlyAddress vmHome = null;
        boolean vmHomeNotNull = false;
        boolean historyEmpty = false;
        boolean historyNotEmpty = false;
        String companyAddress = null;
        String homeAddress = null;

        // 0x1f covers the three LiveData bits, the model bit and the initial bit; with none of
        // them set there is nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                    LiveData<HomeAndCompany> vmShowAddress = null;
                    if (vm != null) {
                        // read vm.showAddress
                        vmShowAddress = vm.getHomeAndCompany();
                    }
                    // Registers the current LiveData, or null when there is no model, in slot 0,
                    // so later changes to its value arrive through onFieldChange with localFieldId
                    // 0.
                    updateLiveDataRegistration(0, vmShowAddress);

                    if (vmShowAddress != null) {
                        // read vm.showAddress.getValue()
                        vmShowAddressGetValue = vmShowAddress.getValue();
                    }

                    vmShowAddressGetValueNotNull = vmShowAddressGetValue != null;
                    if((dirtyFlags & 0x19L) != 0) {
                        // A non-null address value schedules the home (0x100) and company (0x1000)
                        // reads below; a null value sets the other branch bits instead, leaving
                        // both reads skipped.
                        if(vmShowAddressGetValueNotNull) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x800L;
                        }
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    LiveData<Boolean> vmIsExpanded = null;
                    if (vm != null) {
                        // read vm.isExpanded
                        vmIsExpanded = vm.getLoading();
                    }
                    updateLiveDataRegistration(1, vmIsExpanded);

                    // read vm.isExpanded.getValue()
                    boolean vmIsExpandedGetValue = ViewDataBinding.safeUnbox(vmIsExpanded != null ? vmIsExpanded.getValue() : null);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(vmIsExpandedGetValue) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // Example: true gives the s_first_three text with icon_fold, while false or
                    // null gives s_expand_more with icon_expand.
                    showMoreText = showMore.getResources().getString(vmIsExpandedGetValue ? R.string.s_first_three : R.string.s_expand_more);
                    ivMoreDrawable = AppCompatResources.getDrawable(ivMore.getContext(), vmIsExpandedGetValue ? R.drawable.icon_fold : R.drawable.icon_expand);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    LiveData<List<TravelHistory>> vmTravelHistoryList = null;
                    if (vm != null) {
                        // read vm.travelHistoryList
                        vmTravelHistoryList = vm.getSearchHistory();
                    }
                    updateLiveDataRegistration(2, vmTravelHistoryList);

                    if (vmTravelHistoryList != null) {
                        // read vm.travelHistoryList.getValue()
                        vmTravelHistoryListGetValue = vmTravelHistoryList.getValue();
                    }

                    // Both forms are kept because each drives its own branch bits: 0x400 or 0x200
                    // for historyNotEmpty, and 0x10000 or 0x8000 for historyEmpty.
                    vmTravelHistoryListGetValueNotNull = vmTravelHistoryListGetValue != null;
                    vmTravelHistoryListGetValueNull = vmTravelHistoryListGetValue == null;
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(vmTravelHistoryListGetValueNotNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(vmTravelHistoryListGetValueNull) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
            }
        }

        // 0x1000 and 0x100 were set only for a non-null address value, so these two blocks record
        // whether company and home entries exist.
        if ((dirtyFlags & 0x1000L) != 0) {
                if (vmShowAddressGetValue != null) {
                    // read vm.showAddress.getValue().company
                    vmCompany = vmShowAddressGetValue.getCompany();
                }
                vmCompanyNotNull = vmCompany != null;
        }
        if ((dirtyFlags & 0x100L) != 0) {
                if (vmShowAddressGetValue != null) {
                    // read vm.showAddress.getValue().home
                    vmHome = vmShowAddressGetValue.getHome();
                }
                vmHomeNotNull = vmHome != null;
        }
        // 0x8400 joins the two list-not-null bits, so isEmpty is called only on a real list, and
        // historyNotEmpty becomes its negation only under 0x400.
        if ((dirtyFlags & 0x8400L) != 0) {
                if (vmTravelHistoryListGetValue != null) {
                    // read vm.travelHistoryList.getValue().isEmpty()
                    historyEmpty = vmTravelHistoryListGetValue.isEmpty();
                }
                if ((dirtyFlags & 0x400L) != 0) {
                    historyNotEmpty = !historyEmpty;
                }
        }

        // With a null address value both flags are forced false; each flag then picks its text
        // branch, 0x100000 or 0x80000 for home and 0x4000 or 0x2000 for company.
        if ((dirtyFlags & 0x19L) != 0) {
                if (!vmShowAddressGetValueNotNull) {
                    vmHomeNotNull = false;
                    vmCompanyNotNull = false;
                }
                if (vmHomeNotNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
                if (vmCompanyNotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
        }
        else {
                vmHomeNotNull = false;
                vmCompanyNotNull = false;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // a missing list counts as empty
                if (!vmTravelHistoryListGetValueNotNull) {
                    historyNotEmpty = false;
                }
                // Trace: a null list gives historyEmpty true and historyNotEmpty false, an empty
                // list gives the same through isEmpty, and a list of two items gives false and
                // true.
                if (vmTravelHistoryListGetValueNull) {
                    historyEmpty = true;
                }
        }
        else {
                historyEmpty = false;
                historyNotEmpty = false;
        }
        // Reached only when a company entry exists (bit 0x4000); its location name becomes the
        // text, and a null location name leaves the text null rather than the placeholder.
        if ((dirtyFlags & 0x4000L) != 0) {
                if (vmShowAddressGetValue != null) {
                    vmCompany = vmShowAddressGetValue.getCompany();
                }
                if (vmCompany != null) {
                    // read vm.showAddress.getValue().company.getLocationName()
                    companyAddress = vmCompany.getLocationName();
                }
        }
        // Same as the company case, for the home entry under bit 0x100000.
        if ((dirtyFlags & 0x100000L) != 0) {
                if (vmShowAddressGetValue != null) {
                    vmHome = vmShowAddressGetValue.getHome();
                }
                if (vmHome != null) {
                    // read vm.showAddress.getValue().home.getLocationName()
                    homeAddress = vmHome.getLocationName();
                }
        }
        // Missing entries fall back to string resources: a null address value shows
        // s_setting_company_address and s_setting_home_address, while a value with only a home
        // entry shows the home location name and the company placeholder.
        if ((dirtyFlags & 0x19L) != 0) {
                if (!vmCompanyNotNull) {
                    companyAddress = tvCompanyAddress.getResources().getString(R.string.s_setting_company_address);
                }
                if (!vmHomeNotNull) {
                    homeAddress = tvHomeAddress.getResources().getString(R.string.s_setting_home_address);
                }
        }
        else {
                homeAddress = null;
                companyAddress = null;
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // When this block runs the two flags are exclusive, so exactly one of clHistory and
            // llEmpty is passed true.
            ViewBindingAdapter.isVisible(this.clHistory, historyNotEmpty);
            ViewBindingAdapter.isVisible(this.llEmpty, historyEmpty);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only under the initial bit because they do not depend on the
            // model; each reads mVm when clicked.
            ViewBindingAdapter.setOnClick(this.ivClean, mCallback2);
            ViewBindingAdapter.setOnClick(this.showMore, mCallback3);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Text and icon change together under the same mask, so they always reflect the same
            // expand value.
            ImageViewBindingAdapter.setImageDrawable(this.ivMore, ivMoreDrawable);
            TextViewBindingAdapter.setText(this.showMore, showMoreText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Written under the same mask that computed them, so a pass that skipped the address
            // section never overwrites these texts with null.
            TextViewBindingAdapter.setText(this.tvCompanyAddress, companyAddress);
            TextViewBindingAdapter.setText(this.tvHomeAddress, homeAddress);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when each listener was created: 1 for ivClean, 2 for showMore.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel vm = mVm;

                vmJavaLangObjectNull = (vm) != (null);
                // A click before any model is set, or after setVm(null), does nothing.
                if (vmJavaLangObjectNull) {
                    vm.clearHistory();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel vm = mVm;

                vmJavaLangObjectNull = (vm) != (null);
                // The same null guard applies to the showMore click before toggleLoading runs.
                if (vmJavaLangObjectNull) {
                    vm.toggleLoading();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 vm.showAddress, 0x2 vm.isExpanded, 0x4 vm.travelHistoryList, 0x8 vm, 0x10 initial bind;
    // higher bits mark which branch of a conditional expression has to be evaluated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
