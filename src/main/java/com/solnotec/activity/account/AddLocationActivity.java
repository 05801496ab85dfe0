/*
 * Lets the user enter a new shipping address, or edit one passed in, and sends it to the server
 * through mMineService. getData reads the isEdit flag and the serialized UserAddress from the
 * intent, then loads provinces, cities and districts from the local DatabaseHelper; initView binds
 * and pre-fills the fields. Tapping the area text opens a PopupWindow of three WheelViews. Their
 * listener classes share this package and receive this activity, so they can reach its
 * package-visible fields. Submit validates the form and calls addAddress or updateAddress, and
 * onSuccess hands the address back to the caller and finishes.
 */
package com.solnotec.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.db.DatabaseHelper;
import com.solnotec.pojo.AreaInfo;
import com.solnotec.pojo.UserAddress;
import com.solnotec.util.StringUtils;
import com.solnotec.util.ToastHelper;
import com.solnotec.view.WheelView;

import java.util.ArrayList;

/**
 * 类描述：添加地址的Activity
 */
public class AddLocationActivity extends BaseActivity {
    /**
     * 收货人输入框 extends EditText
     */
    private EditText consigneeEdit;
    /**
     * 手机输入框
     */
    private EditText mobileEdit;
    /**
     * 邮政编码输入框
     */
    private EditText zipEdit;
    /**
     * 所在地区框
     */
    TextView areaText;
    /**
     * 详细地址输入框
     */
    private EditText addressEdit;
    /**
     * 确定按钮
     */
    private TextView confirmText;
    /**
     * 屏幕宽度
     */
    int screenWidth;
    /**
     * 屏幕高度 
     */
    int screenHeight;
    /**
     * Built on the first area tap and kept afterwards, so later taps reuse the same wheels.
     */
    PopupWindow areaPopup;
    /**
     * 提交按钮
     * 
     */
    private TextView submitButton;
    /**
     * 用户地址信息模型
     */
    private UserAddress address;
    /**
     * 是否编辑
     * 
     */
    private boolean isEdit = false;
    /**
     * 加载省地址信息
     * 
     */
    ArrayList<AreaInfo> provinces;
    /**
     * 加载市地址信息
     * 
     */
    ArrayList<AreaInfo> cities;
    /**
     * 加载区/县地址信息
     * 
     */
    ArrayList<AreaInfo> districts;
    /**
     * 地址数据库
     */
    DatabaseHelper areaDbHelper;
    /**
     * 地址控件和地址数据库的中间层
     */
    AddressWheelAdapter cityAdapter;
    /**
     * 地址控件和地址数据库的中间层
     */
    AddressWheelAdapter districtAdapter;

    /**
     * Within this class it is only assigned from the stored address when editing. It is
     * package-visible to the listener classes that receive this activity.
     */
    String areaId;

    /**
     * 创建地区选择弹窗
     */
    private PopupWindow createAreaPopup(Context context) {
        // Builds the three-wheel area picker with the same set-up as the area branch of onClick,
        // storing the popup in areaPopup as well as returning it.
        areaPopup = new PopupWindow(context);
        View wheelLayout = LayoutInflater.from(this).inflate(R.layout.layout_area_wheel, null);
        areaPopup.setContentView(wheelLayout);
        final WheelView provinceWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_province);
        provinceWheel.initialize();
        provinceWheel.setAdapter(new AddressWheelAdapter(AddLocationActivity.this, this, provinces));
        provinceWheel.setCurrentItem(0);
        final WheelView cityWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_city);
        cityWheel.initialize();
        cityAdapter = new AddressWheelAdapter(AddLocationActivity.this, this, cities);
        cityWheel.setAdapter(cityAdapter);
        // Starts on the middle city because getData loaded that city's districts; with 7 cities
        // the wheel opens at index 3 (7 / 2).
        cityWheel.setCurrentItem(cities.size() / 2);
        final WheelView districtWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_county);
        districtWheel.initialize();
        districtAdapter = new AddressWheelAdapter(AddLocationActivity.this, context, districts);
        districtWheel.setAdapter(districtAdapter);
        // Same rule for districts: with 10 districts the wheel opens at index 5.
        districtWheel.setCurrentItem(districts.size() / 2);
        provinceWheel.addChangingListener(new ProvinceWheelListener(AddLocationActivity.this, provinceWheel, cityWheel, districtWheel));
        cityWheel.addChangingListener(new CityWheelListener(AddLocationActivity.this, cityWheel, districtWheel));
        provinceWheel.setCurrentItem(0);
        confirmText = (TextView)wheelLayout.findViewById(R.id.layout_area_wheel_confirm);
        confirmText.setOnClickListener(new AddressConfirmListener(AddLocationActivity.this, provinceWheel, cityWheel, districtWheel));
        // A full-screen-width panel whose height follows the wheel layout.
        areaPopup.setWidth(screenWidth);
        areaPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        areaPopup.setFocusable(true);
        areaPopup.setTouchable(true);
        areaPopup.setOutsideTouchable(true);
        return areaPopup;
    }

    /**
     * 校验输入并提交地址
     */
    private void submitAddress() {
        // The checks run in this order, and the first failure shows a single toast and stops:
        // empty consignee, empty mobile, bad mobile format, empty zip, empty detail address, area
        // still "请选择", zip length not 6. Example: with everything filled but zip "12345", the last
        // check fails and shows the zip-format message.
        if (StringUtils.isEmpty(consigneeEdit.getText().toString())) {
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("收货人不能为空");
        } else if (StringUtils.isEmpty(mobileEdit.getText().toString())) {
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("手机号码不能为空");
        } else if (!StringUtils.isMobileNumber(mobileEdit.getText().toString())) {
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("手机号码格式不正确");
        } else if (StringUtils.isEmpty(zipEdit.getText().toString())) {
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("邮政编码不能为空");
        } else if (StringUtils.isEmpty(addressEdit.getText().toString())) {
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("详细地址不能为空");
        } else if ("请选择".equals(areaText.getText().toString())) {
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("请选择所在地区");
        } else if (zipEdit.getText().toString().length() != 6) {
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("邮政编码格式不正确");
        } else {
            // The loading dialog is closed by the reply.
            showLoadDialog();
            if (isEdit) {
                // An empty areaId means no new id was set on this screen, so the stored address's
                // own area id is sent again.
                if (StringUtils.isEmpty(areaId)) {
                    areaId = address.getAreaId();
                }
                // The area text goes with the areaId, so a newly picked area replaces the old name.
                address.setArea(areaText.getText().toString());
                address.setAreaInfo(addressEdit.getText().toString());
                address.setMobile(mobileEdit.getText().toString());
                address.setTrueName(consigneeEdit.getText().toString());
                address.setZip(zipEdit.getText().toString());
                mMineService.updateAddress(address, areaId);
            } else {
                // A fresh UserAddress holds the new entry; onSuccess fills in its server id under
                // code 121.
                address = new UserAddress();
                address.setArea(areaText.getText().toString());
                address.setAreaInfo(addressEdit.getText().toString());
                address.setMobile(mobileEdit.getText().toString());
                address.setTrueName(consigneeEdit.getText().toString());
                address.setZip(zipEdit.getText().toString());
                mMineService.addAddress(address, areaId);
            }
        }
    }

    /**
     * 显示地区选择弹窗
     */
    private void showAreaPopup() {
        // The popup is built once, as in onClick, and reused on later calls.
        if (areaPopup == null) {
            areaPopup = new PopupWindow(this);
            View wheelLayout = LayoutInflater.from(this).inflate(R.layout.layout_area_wheel, null);
            areaPopup.setContentView(wheelLayout);
            final WheelView provinceWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_province);
            provinceWheel.initialize();
            provinceWheel.setAdapter(new AddressWheelAdapter(AddLocationActivity.this, this, provinces));
            provinceWheel.setCurrentItem(0);
            final WheelView cityWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_city);
            cityWheel.initialize();
            cityAdapter = new AddressWheelAdapter(AddLocationActivity.this, this, cities);
            cityWheel.setAdapter(cityAdapter);
            cityWheel.setCurrentItem(cities.size() / 2);
            final WheelView districtWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_county);
            districtWheel.initialize();
            districtAdapter = new AddressWheelAdapter(AddLocationActivity.this, this, districts);
            districtWheel.setAdapter(districtAdapter);
            districtWheel.setCurrentItem(districts.size() / 2);
            provinceWheel.addChangingListener(new ProvinceWheelListener(AddLocationActivity.this, provinceWheel, cityWheel, districtWheel));
            cityWheel.addChangingListener(new CityWheelListener(AddLocationActivity.this, cityWheel, districtWheel));
            provinceWheel.setCurrentItem(0);
            confirmText = (TextView)wheelLayout.findViewById(R.id.layout_area_wheel_confirm);
            confirmText.setOnClickListener(new AddressConfirmListener(AddLocationActivity.this, provinceWheel, cityWheel, districtWheel));
            areaPopup.setWidth(screenWidth);
            areaPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            areaPopup.setFocusable(true);
            areaPopup.setTouchable(true);
            areaPopup.setOutsideTouchable(true);
        }
        int[] xy = new int[2];
        findViewById(R.id.add_location).getLocationOnScreen(xy);
        areaPopup.showAtLocation((View) findViewById(R.id.add_location), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -screenHeight);
        // Dims the activity window to half opacity while the picker is shown.
        setWindowAlpha(0.5f);
        // Registered after every show, replacing any earlier dismiss listener on the same popup.
        areaPopup.setOnDismissListener(new AddLocationDismissListener(AddLocationActivity.this));
    }

    /**
     * 有输入框获得焦点时收起键盘
     */
    private void hideFocusedKeyboard() {
        // hideSoftInputFromWindow works by window token. Every field here sits in the activity's
        // window, so zipEdit's token closes the keyboard whichever field has focus.
        if (zipEdit.hasFocus()) {
            hideKeyboard(zipEdit);
        } else if (addressEdit.hasFocus()) {
            hideKeyboard(zipEdit);
        } else if (mobileEdit.hasFocus()) {
            hideKeyboard(zipEdit);
        } else if (consigneeEdit.hasFocus()) {
            hideKeyboard(zipEdit);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#getData()
     */
    @Override
    protected void getData() {
        // A missing extra means add mode. In edit mode, "data" must hold a UserAddress, because
        // initView and submit dereference address.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            address = (UserAddress) getIntent().getSerializableExtra("data");
        }
        areaDbHelper = new DatabaseHelper(this);
        provinces = areaDbHelper.queryProvinces();
        // Needs at least one province and one city in the table, since get(0) and get(size / 2)
        // throw IndexOutOfBoundsException on an empty list. Cities are loaded only for the first
        // province.
        cities = areaDbHelper.queryCities(provinces.get(0).getId());
        // The city wheel starts on the middle city, so the districts are that city's.
        districts = areaDbHelper.queryCounties(cities.get(cities.size() / 2).getId());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#initView()
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void initView() {
        Display display = getWindowManager().getDefaultDisplay();
        // Uses the deprecated Display getters, hence the suppression; screenWidth sizes the popup
        // and screenHeight sets its offset.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();//取到屏幕宽高
        findViewById(R.id.add_location_back).setOnClickListener(this);
        findViewById(R.id.add_location_submit).setOnClickListener(this);
        consigneeEdit = (EditText)findViewById(R.id.add_location_consignee);
        // Focus plus a forced soft keyboard put the cursor in the consignee field as soon as the
        // screen opens.
        consigneeEdit.requestFocus();
        consigneeEdit.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(consigneeEdit,InputMethodManager.SHOW_FORCED);
        mobileEdit = (EditText)findViewById(R.id.add_location_mobile);
        zipEdit = (EditText)findViewById(R.id.add_location_zip);
        addressEdit = (EditText)findViewById(R.id.add_location_address);
        areaText = (TextView)findViewById(R.id.add_location_area);
        areaText.setOnClickListener(this);
        submitButton = (TextView)findViewById(R.id.add_location_submit_text);
        // Edit mode fills every field from the passed address and changes the button label to
        // modify. Add mode leaves areaText as the layout sets it, and the submit check compares
        // that text with "请选择".
        if (isEdit) {
            consigneeEdit.setText(address.getTrueName());
            mobileEdit.setText(address.getMobile());
            zipEdit.setText(address.getZip());
            areaText.setText(address.getArea());
            addressEdit.setText(address.getAreaInfo());
            submitButton.setText(R.string.modify_item);
        } else {
            submitButton.setText(R.string.add_item);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.add_location_back:
			finish();
			break;
		case R.id.add_location_submit:
	        // Same validation order as submitAddress; the first failing check shows its toast and
	        // nothing is sent.
	        if (StringUtils.isEmpty(consigneeEdit.getText().toString())) {
	            ToastHelper.getInstance(AddLocationActivity.this).showShortText("收货人不能为空");
	        } else if (StringUtils.isEmpty(mobileEdit.getText().toString())) {
	            ToastHelper.getInstance(AddLocationActivity.this).showShortText("手机号码不能为空");
	        } else if (!StringUtils.isMobileNumber(mobileEdit.getText().toString())) {
	            ToastHelper.getInstance(AddLocationActivity.this).showShortText("手机号码格式不正确");
	        } else if (StringUtils.isEmpty(zipEdit.getText().toString())) {
	            ToastHelper.getInstance(AddLocationActivity.this).showShortText("邮政编码不能为空");
	        } else if (StringUtils.isEmpty(addressEdit.getText().toString())) {
	            ToastHelper.getInstance(AddLocationActivity.this).showShortText("详细地址不能为空");
	        } else if ("请选择".equals(areaText.getText().toString())) {
	            ToastHelper.getInstance(AddLocationActivity.this).showShortText("请选择所在地区");
	        } else if (zipEdit.getText().toString().length() != 6) {
	            ToastHelper.getInstance(AddLocationActivity.this).showShortText("邮政编码格式不正确");
	        } else if (isEdit) {
	            if (StringUtils.isEmpty(areaId)) {
	                areaId = address.getAreaId();
	            }
	            address.setArea(areaText.getText().toString());
	            address.setAreaInfo(addressEdit.getText().toString());
	            address.setMobile(mobileEdit.getText().toString());
	            address.setTrueName(consigneeEdit.getText().toString());
	            address.setZip(zipEdit.getText().toString());
	            showLoadDialog();
	            mMineService.updateAddress(address,areaId);
	        } else {
	            address = new UserAddress();
	            address.setArea(areaText.getText().toString());
	            address.setAreaInfo(addressEdit.getText().toString());
	            address.setMobile(mobileEdit.getText().toString());
	            address.setTrueName(consigneeEdit.getText().toString());
	            address.setZip(zipEdit.getText().toString());
	            showLoadDialog();
	            mMineService.addAddress(address,areaId);
	        }
			break;
        case R.id.add_location_area:
            // 收起键盘
            if (zipEdit.hasFocus()) {
                hideKeyboard(zipEdit);
            } else if (addressEdit.hasFocus()) {
                hideKeyboard(zipEdit);
            } else if (mobileEdit.hasFocus()) {
                hideKeyboard(zipEdit);
            } else if (consigneeEdit.hasFocus()) {
                hideKeyboard(zipEdit);
            }
            // Same one-time build as showAreaPopup; the wheels and adapters are created only on
            // the first tap.
            if (areaPopup == null) {
                areaPopup = new PopupWindow(this);
                View wheelLayout = LayoutInflater.from(this).inflate(R.layout.layout_area_wheel, null);
                areaPopup.setContentView(wheelLayout);
                final WheelView provinceWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_province);
                provinceWheel.initialize();
                provinceWheel.setAdapter(new AddressWheelAdapter(AddLocationActivity.this, this, provinces));
                provinceWheel.setCurrentItem(0);
                final WheelView cityWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_city);
                cityWheel.initialize();
                cityAdapter = new AddressWheelAdapter(AddLocationActivity.this, this, cities);
                cityWheel.setAdapter(cityAdapter);
                cityWheel.setCurrentItem(cities.size() / 2);
                final WheelView districtWheel = (WheelView)wheelLayout.findViewById(R.id.layout_area_wheel_county);
                districtWheel.initialize();
                districtAdapter = new AddressWheelAdapter(AddLocationActivity.this, this, districts);
                districtWheel.setAdapter(districtAdapter);
                districtWheel.setCurrentItem(districts.size() / 2);
                provinceWheel.addChangingListener(new ProvinceWheelListener(AddLocationActivity.this, provinceWheel, cityWheel, districtWheel));
                cityWheel.addChangingListener(new CityWheelListener(AddLocationActivity.this, cityWheel, districtWheel));
                provinceWheel.setCurrentItem(0);
                confirmText = (TextView)wheelLayout.findViewById(R.id.layout_area_wheel_confirm);
                confirmText.setOnClickListener(new AddressConfirmListener(AddLocationActivity.this, provinceWheel, cityWheel, districtWheel));
                areaPopup.setWidth(screenWidth);
                areaPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                areaPopup.setFocusable(true);
                areaPopup.setTouchable(true);
                areaPopup.setOutsideTouchable(true);
            }
            // 获取可显示区域与屏幕的边界坐标
            int[] xy = new int[2];
            findViewById(R.id.add_location).getLocationOnScreen(xy);
            areaPopup.showAtLocation((View) findViewById(R.id.add_location), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -screenHeight);
            setWindowAlpha(0.5f);
            areaPopup.setOnDismissListener(new AddLocationDismissListener(AddLocationActivity.this));
            break;
		default:
			break;
		}
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onSuccess(java.lang.Object, int)
     */
    @Override
    public void onSuccess(Object result, int callbackCode) {
    	// The loading dialog shown at submit is closed first, whatever the callback code.
    	dismissDialog();
        switch (callbackCode) {
        case 121:
        	// Only the add reply copies the server-assigned id into the local address; an update
        	// keeps the id it arrived with.
        	address.setId(((UserAddress)result).getId());
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("添加地址成功！");
            break;
        case 123:
            ToastHelper.getInstance(AddLocationActivity.this).showShortText("修改地址成功！");
            break;
        default:
            break;
        }
        // Every success, including an unlisted code, returns the address under "data" with
        // RESULT_OK and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("data", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sets the whole window's alpha, from 0 (transparent) to 1 (opaque); the picker uses 0.5f.
     */
    void setWindowAlpha(float d) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = d;
        getWindow().setAttributes(attributes);
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

	/* (non-Javadoc)
	 * @see com.solnotec.base.BaseActivity#setLayoutId()
	 */
	@Override
	protected int setLayoutId() {
		return R.layout.activity_addlocation;
	}
}
