/*
 * Lets the user choose a device icon and returns its address to the caller in the
 * "INTENT_ICON_PATH" extra with RESULT_OK. A list of image URLs from the product service's
 * "device" image library fills a four-column grid, and tapping a cell returns that URL. The
 * title-bar camera button opens a picture picker. The picked file is loaded as a bitmap, passed
 * through BLBitmapUtils.toImageCircle, written back to the same path and uploaded, and the
 * server's file path is returned. The recover button returns the product's shortcut icon, taken
 * from the product cache or fetched first, and all success paths end in backFileUrl.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLBitmapUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration.BLDividerBuilder;
import cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration.BLDividerItemDecoration;
import cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration.Divider;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.adapter.PhotoLibraryAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.PictureSelectHelper;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.data_logic.common.data.DataUploadFile;
import cn.com.broadlink.unify.libs.data_logic.common.data.ParamUploadFile;
import cn.com.broadlink.unify.libs.data_logic.common.data.PhotoLibraryInfoResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DevicePhotoLibraryActivity extends TitleActivity {

    @BLViewInject(id = R.id.rcv_photo_library)
    public RecyclerView          mRcvPhotoLibrary;
    @BLViewInject(id = R.id.recover_icon, textKey = R.string.device_icon_default)
    public Button                mRecoverIconBtn;
    public PhotoLibraryAdapter   mPhotoLibraryAdapter;
    /**
     * Shared with the adapter as the same list instance, so it is refilled in place rather than
     * replaced, and click positions index straight into it.
     */
    public List<String>          mPhotoList            = new ArrayList<>();

    /**
     * Read from "INTENT_DEVICE" and may be null; a null value hides the recover button, and that
     * button's handler is the only code that dereferences it.
     */
    public BLEndpointInfo        mEndpointInfo;
    /**
     * Its picker result arrives through onActivityResult, which must keep forwarding to it or
     * onChoose never fires.
     */
    public PictureSelectHelper   mPictureSelectHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_photo_library);
        setTitle(BLMultiResourceFactory.text(R.string.device_icon_library));
        setBackBlackVisible();
        mPictureSelectHelper = new PictureSelectHelper(this);
        // Must be read before initView, which decides the recover button's visibility from it.
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        initView();
        // The request is asynchronous and delivers on the main thread after onCreate returns, but
        // setListener still needs initView to have created the adapter first.
        downLoadData();
        setListener();
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread; a null or
     * unsuccessful result and any error leave the list, and so the grid, unchanged.
     */
    private void downLoadData() {
        IProductService.Creater.newService(true).imageLib("device")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhotoLibraryInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PhotoLibraryInfoResult value) {
                        if(value != null && value.isSuccess()){
                            // Clearing before adding makes a repeated load replace the images
                            // rather than append duplicates.
                            mPhotoList.clear();
                            mPhotoList.addAll(value.getImages());
                            mPhotoLibraryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Draws a 1-pixel bottom line under every cell and a right line on all but the last column, so
     * inner cells are separated without a border on the grid's right edge.
     */
    public static class DividerItemDecoration extends BLDividerItemDecoration {
        private DividerItemDecoration(Context context) {
            super(context);
        }

        @Override
        public Divider getDivider(int itemPosition) {
            final BLDividerBuilder builder = new BLDividerBuilder();
            builder.setBottomSideLine(true, 0xffE1E1E1, 1, 0, 0);

            // The modulus 4 matches the span count set in initView. For example, position 7 gives
            // 7 % 4 = 3 (last column, no right line), while position 5 gives 1 and gets one.
            // Changing one value requires changing the other.
            if (itemPosition % 4 != 3) {
                builder.setRightSideLine(true, 0xffE1E1E1, 1, 0, 0);
            }
            return builder.create();
        }
    }

    private void initView() {
        mRcvPhotoLibrary.setLayoutManager(new GridLayoutManager(this, 4));
        mRcvPhotoLibrary.addItemDecoration(new DividerItemDecoration(this));
        // Hiding the button when no endpoint was passed keeps its click handler from dereferencing
        // a null mEndpointInfo.
        mRecoverIconBtn.setVisibility(mEndpointInfo == null ? View.GONE : View.VISIBLE);
        mPhotoLibraryAdapter = new PhotoLibraryAdapter(this, mPhotoList);
        mRcvPhotoLibrary.setAdapter(mPhotoLibraryAdapter);
    }

    private void setListener(){
        addRightBtn(getResources().getDrawable(R.mipmap.icon_nav_camera), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                selectPic();
            }
        });
        mPhotoLibraryAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                String fileUrl = mPhotoList.get(position);
                backFileUrl(fileUrl);
            }
        });
        mRecoverIconBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cache hit returns the icon at once; on a miss loadProductInfo checks the cache
                // again before making a network request.
                BLProductInfo productInfo =  ProductDataCacheProvider.getInstance().productInfo(mEndpointInfo.getProductId());
                if(productInfo == null){
                    loadProductInfo(mEndpointInfo.getProductId());
                }else {
                    backFileUrl(productInfo.getShortcuticon());
                }
            }
        });
    }

    /**
     * Fetches product details for pid, caches them, and returns their shortcut icon. Nothing is
     * returned if the cache misses and the request fails or yields no product.
     */
    private void loadProductInfo(String pid){
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        if(productInfo != null){
            backFileUrl(productInfo.getShortcuticon());
            return;
        }
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(pid);
        IProductService.Creater.newService(true).productDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<ProductInfoResult>() {

                   // Created together with the observer so that onSubscribe can show it before the
                   // request starts.
                   public BLProgressDialog progressDialog = BLProgressDialog.createDialog(DevicePhotoLibraryActivity.this);
                   public BLProductInfo productInfo;
                   @Override
                   public void onSubscribe(Disposable d) {
                        progressDialog.show();
                   }

                   @Override
                   public void onNext(ProductInfoResult value) {
                       if(value != null && value.isSuccess()){
                           productInfo = value.getProductinfo();
                           // Caching here lets a later recover tap take the fast path in the click
                           // handler.
                           ProductDataCacheProvider.getInstance().cacheProductInfo(productInfo);
                       }
                   }

                   @Override
                   public void onError(Throwable e) {
                       // Errors go through onComplete so the dialog is still dismissed;
                       // productInfo stays null, so no result is set and the screen stays open.
                       onComplete();
                   }

                   @Override
                   public void onComplete() {
                        // If the activity is already finishing, the method returns early, so the
                        // dialog is not dismissed and no result is set.
                        if(isFinishing()){
                            return;
                        }
                        progressDialog.dismiss();
                       if(productInfo != null){
                           backFileUrl(productInfo.getShortcuticon());
                       }
                   }
               });
    }
    
    /**
     * 回传文件地址
     */
    private void backFileUrl(String fileUrl){
        Intent intent = new Intent();
        intent.putExtra("INTENT_ICON_PATH", fileUrl);
        // The result must be set before back() closes the activity, or the caller would not
        // receive the icon path.
        setResult(RESULT_OK, intent);
        back();
    }


    private void selectPic(){
        mPictureSelectHelper.showSelectPictureAlert(new PictureSelectHelper.OnPictureSelectedLister() {
            @Override
            public void onChoose(final String path) {
                // Memory caching is skipped, so the bitmap is neither taken from nor kept in
                // Glide's memory cache.
                GlideApp.with(DevicePhotoLibraryActivity.this)
                        .asBitmap()
                        .load(new File(path))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                BLLogUtils.i("width:"+resource.getWidth()+" width:"+resource.getHeight());
                                Bitmap bitmap = BLBitmapUtils.toImageCircle(resource);
                                // The processed bitmap overwrites the picked file, and the upload
                                // then reads that same path, so the server receives the processed
                                // image rather than the original.
                                saveBitmap2SDCard(bitmap, path);
                                upLoadData(path);
                            }
                        });

            }
        });
    }

    /**
     * 保存bitmap到SD卡
     */
    private boolean saveBitmap2SDCard(Bitmap bitmap, String path) {
        // Opening the stream truncates the existing file at path before the new PNG is written.
        File f = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block flushes and closes the stream whether or not compress threw;
            // failures are only printed to the log.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return true;
    }
    /**
     * 上传文件
     */
    private void upLoadData(String filePath) {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        MultipartBody.Part imageBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ParamUploadFile paramUploadFile = new  ParamUploadFile();
        paramUploadFile.setMtag("file_familyicon");
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), JSON.toJSONString(paramUploadFile));
        AppCommonService.Creater.newService().uploadFile(imageBody,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataUploadFile>>() {
                    public BLProgressDialog progressDialog = BLProgressDialog.createDialog(DevicePhotoLibraryActivity.this);
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_uploading));
                        progressDialog.show();
                    }

                    @Override
                    public void onNext(BaseDataResult<DataUploadFile> value) {
                        if(value != null && value.isSuccess()){
                            // dataInfo extracts the typed payload, and its filepath becomes the
                            // icon address passed back to the caller.
                            DataUploadFile d = (DataUploadFile) value.dataInfo(DataUploadFile.class);
                            backFileUrl(d.getFilepath());
                        }else {
                            // An unsuccessful response is routed through onError, which calls
                            // onComplete, so the dialog is dismissed; no result is set and the
                            // activity stays open.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete is reached both normally and through onError, so the dialog
                        // is dismissed whichever way the request ends.
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here delivers the picker's result to the helper, which then calls onChoose in
        // selectPic.
        mPictureSelectHelper.onActivityResult(requestCode, resultCode, data);
    }
}
