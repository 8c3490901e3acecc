/*
 * Shows one eye-examination record for a patient and turns it into stored report files. The record
 * and the user come from the launching intent. Once getPersonVisitSuccess runs, it fills the
 * patient fields and image grid. When the record has no PDF path, or its PDF file is gone, it
 * waits five seconds, writes an A6 PDF on a worker thread, then snapshots the report view to a
 * JPEG on the UI thread. Each output path goes into the record, and insertToDb merges the record
 * into the user's JSON record list kept through UserLogService.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.zalvonex.baselibrary.component.utils.DateUtils;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.baselibrary.uiframwork.base.mvp.MvpActivity;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.feature.connectEqipment.entity.reponse.EZFile;
import com.zalvonex.handcameral.feature.diagnosis.adapter.DiaReAdapter;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetCurrentVisitResponse;
import com.zalvonex.handcameral.feature.diagnosis.entity.GetPersonDiaListResponse;
import com.zalvonex.handcameral.feature.diagnosis.presenter.CreatePatientPresenter;
import com.zalvonex.handcameral.feature.diagnosis.view.ICreatePatientView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own ICreatePatientView, so presenter results arrive as the callbacks below;
 * of those, only showMessage and getPersonVisitSuccess have bodies.
 */
public class DiagnosisRecordActivity extends MvpActivity<ICreatePatientView, CreatePatientPresenter> implements ICreatePatientView {
    @BindView(R.id.back)
    LinearLayout mBackIv;
    /**
     * This layout is the area captured into the JPEG by createBitmapAndShare, so anything placed
     * inside it ends up in the saved image.
     */
    @BindView(R.id.scrollView)
    LinearLayout mShareView;
    @BindView(R.id.my_recycler_view)
    RecyclerView mItemRv;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    /**
     * Receives the user's sex in getPersonVisitSuccess, whatever its view id says.
     */
    @BindView(R.id.user_phone_tv)
    TextView mUserSexTv;
    @BindView(R.id.user_birth_tv)
    TextView mUserBirthTv;
    @BindView(R.id.user_id_tv)
    TextView mUserIdTv;
    @BindView(R.id.record_title)
    TextView mReTitleTv;
    @BindView(R.id.de_tv)
    TextView mDepartTv;
    @BindView(R.id.eq_id_tv)
    TextView mEqIdTv;
    @BindView(R.id.total_et)
    TextView mTotalTv;
    @BindView(R.id.time)
    TextView mTimeTv;
    @BindView(R.id.doc)
    TextView mDocTv;
    /**
     * Copied from the record and handed to DiaReAdapter together with the image list.
     */
    int mLeftImageCount;
    /**
     * Record from the intent; createPdf and saveBitmapToSDCard write its pdfUrl and imageUrl, and
     * insertToDb persists it.
     */
    DiaRecord mDiaRecord;
    @BindView(R.id.go_home)
    ImageView mHomeIv;
    /**
     * User from the intent; insertToDb rewrites its diarecord JSON and saves this same object.
     */
    UserLog mUserResponse;
    @BindView(R.id.share)
    ImageView mShareIv;
    @BindView(R.id.print)
    ImageView mPrintIv;
    /**
     * Base directory for both output files; file names are appended to it directly, so it must end
     * with a path separator.
     */
    String mReportFolder;

    /**
     * Line spacing in points for every paragraph built by the PDF cell helpers and for the total
     * diagnosis text.
     */
    float fixedLeading = 15f;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_diagnosis_record;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        // Both extras are read without null checks, so the launching intent must carry
        // "dia_record" and "selected_user" or the lines below throw.
        getPresenter().initialize();
        setSomeOnClickListeners(mBackIv, mHomeIv, mShareIv, mPrintIv);
        mDiaRecord = (DiaRecord) getIntent().getSerializableExtra("dia_record");
        mUserResponse = (UserLog) getIntent().getSerializableExtra("selected_user");
        mLeftImageCount = mDiaRecord.leftListCount;
        mReTitleTv.setText(getString(R.string.dia_yamdi));
        mReportFolder = MyApplication.YANDI_REPORT;
        // Views stay unfilled and no report is generated until getPersonVisitSuccess runs.
        getPresenter().getPersonDiaList(mUserResponse.personId);
    }

    /**
     * Merges mDiaRecord into the user's stored record list and writes the result back. It is
     * called twice per generation: after the PDF and after the JPEG.
     */
    private void insertToDb() {
        List<DiaRecord> list;
        // An empty diarecord means no stored list yet. Otherwise the list is parsed from the
        // UserLog that UserLogService returns for this user, not from the intent copy.
        if (TextUtils.isEmpty(mUserResponse.diarecord)) {
            list = new ArrayList<>();
        } else {
            UserLog userLog = UserLogService.getInstance().getUserPhoneUsers(mUserResponse);
            list = MyUtil.convertJsaonStrToDiaList(userLog.diarecord);
        }
        // Every stored record whose time equals this one gets the new report fields. This record
        // is appended when no stored record has its time.
        boolean stored = false;
        // Example: stored times A and B with this record at time B updates B in place and leaves
        // two entries; time C finds no match and appends, giving three.
        if (list.size() == 0) {
            list.add(mDiaRecord);
        } else {
            for (DiaRecord d : list) {
                if (d.time.equals(mDiaRecord.time)) {
                    d.perImageInfo = mDiaRecord.perImageInfo;
                    d.hasDia = mDiaRecord.hasDia;
                    d.totalDia = mDiaRecord.totalDia;
                    d.pdfUrl = mDiaRecord.pdfUrl;
                    d.imageUrl = mDiaRecord.imageUrl;
                    stored = true;
                }
            }
            if (!stored) {
                list.add(mDiaRecord);
            }
        }
        // The whole serialized list replaces diarecord on mUserResponse, which is then saved. The
        // second insertToDb call therefore finds a non-empty diarecord and takes the reload path.
        mUserResponse.diarecord = MyUtil.convertDiaListToJsaonStr(list);
        UserLogService.getInstance().updateByPhoneNumber(mUserResponse);
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_home:
                // Finishing after navigating keeps this screen off the back stack once the home
                // route opens.
                ARouter.getInstance().build("/feature/home").withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left).navigation(DiagnosisRecordActivity.this);
                finish();
                break;
            case R.id.print:
                // Printing is delegated to the Canon PIXMA Print app
                try {
                    // getApplicationInfo throws NameNotFoundException when the package is absent,
                    // which sends control to the toast. A null launch intent just does nothing.
                    getPackageManager().getApplicationInfo("jp.co.canon.bsd.ad.pixmaprint", PackageManager.GET_UNINSTALLED_PACKAGES);
                    Intent PixmaPrintIntent = getPackageManager().getLaunchIntentForPackage("jp.co.canon.bsd.ad.pixmaprint");
                    if (PixmaPrintIntent != null) {
                        // NEW_TASK starts the other app in its own task rather than on top of this
                        // one.
                        PixmaPrintIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(PixmaPrintIntent);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(this, "请安装佳能打印APP");
                }
                break;
            case R.id.share:
                // imageUrl only becomes this screen's snapshot after saveBitmapToSDCard succeeds.
                // Until then it is whatever the record carried in the intent.
                MyUtil.share(mReTitleTv.getText().toString(), mDiaRecord.imageUrl, this);
                break;
        }
    }

    /**
     * Draws the current report layout onto a white bitmap and saves it. It must run on the UI
     * thread after layout, because it uses the view's measured size.
     */
    private void createBitmapAndShare() {
        mShareView.setDrawingCacheEnabled(true);
        mShareView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mShareView.setDrawingCacheBackgroundColor(Color.WHITE);
        int w = mShareView.getWidth();
        int h = mShareView.getHeight();
        // A width or height of zero makes Bitmap.createBitmap throw, and nothing here catches it;
        // the five-second delay before this call exists for that reason.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        // The view is laid out at the origin with its own size before drawing, so the canvas
        // captures it from its top-left corner.
        mShareView.layout(0, 0, w, h);
        mShareView.draw(canvas);
        // The file name is the user name, an underscore and a minute-precision timestamp, for
        // example name_202401011230. Two snapshots in the same minute share a path.
        saveBitmapToSDCard(bmp, mUserResponse.name + "_" + DateUtils.format(new Date(), "yyyyMMddHHmm"));
    }

    /**
     * Writes the bitmap as a JPEG at quality 90. Only after a successful write is imageUrl set and
     * the record persisted; any exception is printed and nothing is stored.
     */
    private void saveBitmapToSDCard(Bitmap bitmap, String fileName) {
        String saveImagePath = mReportFolder + fileName + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(saveImagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            mDiaRecord.imageUrl = saveImagePath;
            insertToDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the path names an existing file. Anything thrown while checking, such
     * as a null path, counts as missing.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds the report as nested tables inside a single-column outer table: title, patient info,
     * an image section sized by the image count, then the total diagnosis. On success it stores
     * the path via insertToDb. It runs on a worker thread.
     */
    public void createPdf() {
        // Unlike the JPEG name, this one has no underscore between the user name and the
        // timestamp.
        String fileName = mUserResponse.name + DateUtils.format(new Date(), "yyyyMMddHHmm") + ".pdf";
        String filePath = mReportFolder + fileName;
        // A6 page with left, right, top and bottom margins of 2, 2, 3 and 0 points.
        Document document = new Document(PageSize.A6, 2, 2, 3, 0);
        // The stream is closed on every way out, a failure too.
        try (OutputStream os = new FileOutputStream(new File(filePath))) {
            PdfWriter.getInstance(document, os);
            BaseFont bfChinese = null;
            Font fontChineseTitle, fontChinese, fontChineseDia;
            // The font is loaded from the assets path with IDENTITY_H encoding so the Chinese
            // labels render. A missing font throws before document.open and leaves pdfUrl unset.
            bfChinese = BaseFont.createFont("/assets/msyh.ttf", BaseFont.IDENTITY_H, false);
            fontChineseTitle = new Font(bfChinese, 13, Font.BOLD);
            fontChinese = new Font(bfChinese, 10, Font.NORMAL);
            fontChineseDia = new Font(bfChinese, 8, Font.NORMAL);
            document.open();
            document.setPageCount(1);
            PdfPTable table = new PdfPTable(1);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.setWidthPercentage(100);
            // The outer default border of 0.5 draws a frame around each nested table added to it
            // as a cell.
            table.getDefaultCell().setBorderWidth(0.5f);

            PdfPTable table1 = new PdfPTable(1);
            table1.getDefaultCell().setBorderWidth(0);
            PdfPCell pdfCell = new PdfPCell(new Paragraph("眼底检查报告", fontChineseTitle));
            pdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfCell.setBorderWidth(0);
            pdfCell.setPaddingTop(0);
            pdfCell.setPaddingBottom(5);
            table1.addCell(pdfCell);
            table.addCell(table1);

            // Four equal columns hold two rows: date and number each span two columns, then name
            // spans two beside single cells for sex and age.
            PdfPTable table2 = new PdfPTable(4);
            table2.setWidthPercentage(100);
            table2.setWidths(new int[]{25, 25, 25, 25});
            PdfPCell pdfCell2 = new PdfPCell(new Paragraph("日期：" + mDiaRecord.time, fontChinese));
            pdfCell2.setPaddingTop(5);
            pdfCell2.setColspan(2);
            setBorderWidthNone(pdfCell2);
            table2.addCell(pdfCell2);

            PdfPCell pdfCell3 = new PdfPCell(new Paragraph("编号：" + mUserResponse.personCardId, fontChinese));
            pdfCell3.setPaddingTop(5);
            pdfCell3.setColspan(2);
            setBorderWidthNone(pdfCell3);
            table2.addCell(pdfCell3);

            PdfPCell pdfCell4 = new PdfPCell(new Paragraph("姓名：" + mUserResponse.name, fontChinese));
            pdfCell4.setPaddingTop(5);
            pdfCell4.setPaddingBottom(5);
            pdfCell4.setColspan(2);
            setBorderWidthNone(pdfCell4);
            table2.addCell(pdfCell4);

            table2.addCell(pdfCellPaddingBottom("性别：" + mUserResponse.sex, fontChinese, 5, 5));
            // Age is computed by MyUtil.getAge from the stored birth string.
            table2.addCell(pdfCellPaddingBottom("年龄：" + MyUtil.getAge(mUserResponse.birth) + " 岁", fontChinese, 5, 5));

            table.addCell(table2);
            // Layout by image count: 1 gives one column, 2 gives one row of two, more than 4 gives
            // rows of three, and 0, 3 or 4 fall to the two-column rows in the final branch.
            if (mDiaRecord.perImageInfo.size() == 1) {
                PdfPTable table3 = new PdfPTable(1);
                table3.setHorizontalAlignment(Element.ALIGN_CENTER);
                table3.setWidthPercentage(100);
                table3.getDefaultCell().setBorderWidth(0);
                table3.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(0).isLeft));
                table3.addCell(Image.getInstance(mDiaRecord.perImageInfo.get(0).path));
                table3.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(0).diare, fontChineseDia, 0, 85, mDiaRecord.perImageInfo.get(0).isLeft));
                table.addCell(table3);
            } else if (mDiaRecord.perImageInfo.size() == 2) {
                PdfPTable table3 = new PdfPTable(2);
                table3.setHorizontalAlignment(Element.ALIGN_CENTER);
                table3.setWidthPercentage(100);
                table3.getDefaultCell().setBorderWidth(0);
                table3.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(0).isLeft));
                table3.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(1).isLeft));
                table3.addCell(Image.getInstance(mDiaRecord.perImageInfo.get(0).path));
                table3.addCell(Image.getInstance(mDiaRecord.perImageInfo.get(1).path));
                table3.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(0).diare, fontChineseDia, 0, 115, mDiaRecord.perImageInfo.get(0).isLeft));
                table3.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(1).diare, fontChineseDia, 0, 115, mDiaRecord.perImageInfo.get(1).isLeft));
                table.addCell(table3);
            } else if (mDiaRecord.perImageInfo.size() > 4) {
                // Example with 7 images: i=0 and i=3 give full rows; at i=6, get(7) throws, i+1
                // equals 7, and one left-aligned image row is built. With 5 images, i=3 throws at
                // get(5) and i+2 equals 5 gives a two-image row.
                for (int i = 0; i < mDiaRecord.perImageInfo.size(); i += 3) {
                    PdfPTable tableTemp = new PdfPTable(3);
                    tableTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableTemp.setWidthPercentage(100);
                    tableTemp.getDefaultCell().setBorderWidth(0);
                    try {
                        tableTemp.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i).isLeft));
                        tableTemp.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i + 1).isLeft));
                        tableTemp.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i + 2).isLeft));
                        tableTemp.addCell(Image.getInstance(mDiaRecord.perImageInfo.get(i).path));
                        tableTemp.addCell(Image.getInstance(mDiaRecord.perImageInfo.get(i + 1).path));
                        tableTemp.addCell(Image.getInstance(mDiaRecord.perImageInfo.get(i + 2).path));
                        tableTemp.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i).diare, fontChineseDia, 0, 5, mDiaRecord.perImageInfo.get(i).isLeft));
                        tableTemp.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i + 1).diare, fontChineseDia, 0, 5, mDiaRecord.perImageInfo.get(i + 1).isLeft));
                        tableTemp.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i + 2).diare, fontChineseDia, 0, 5, mDiaRecord.perImageInfo.get(i + 2).isLeft));
                        table.addCell(tableTemp);
                    } catch (Exception e) {
                        // Fewer than three images left for this row: lay out the remaining ones left-aligned
                        if (i + 1 == mDiaRecord.perImageInfo.size()) {
                            // The short row is padded with empty cells to fill three columns.
                            // pdfImage scales each image to 33 percent width, so the lone image
                            // keeps roughly a column's share of the page.
                            PdfPTable table3 = new PdfPTable(3);
                            table3.setHorizontalAlignment(Element.ALIGN_LEFT);
                            table3.setWidthPercentage(100);
                            table3.getDefaultCell().setBorderWidth(0);
                            table3.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i).isLeft));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 5));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 5));
                            table3.addCell(pdfImage(mDiaRecord.perImageInfo.get(i).path, 33));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 5));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 5));
                            table3.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i).diare, fontChineseDia, 0, 15, mDiaRecord.perImageInfo.get(i).isLeft));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 25));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 25));
                            table.addCell(table3);
                        } else if (i + 2 == mDiaRecord.perImageInfo.size()) {
                            PdfPTable table3 = new PdfPTable(3);
                            table3.setHorizontalAlignment(Element.ALIGN_LEFT);
                            table3.setWidthPercentage(100);
                            table3.getDefaultCell().setBorderWidth(0);
                            table3.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i).isLeft));
                            table3.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i + 1).isLeft));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 5));
                            table3.addCell(pdfImage(mDiaRecord.perImageInfo.get(i).path, 33));
                            table3.addCell(pdfImage(mDiaRecord.perImageInfo.get(i + 1).path, 33));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 5));
                            table3.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i).diare, fontChineseDia, 0, 25, mDiaRecord.perImageInfo.get(i).isLeft));
                            table3.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i + 1).diare, fontChineseDia, 0, 25, mDiaRecord.perImageInfo.get(i).isLeft));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 25));
                            table.addCell(table3);
                        }
                    }
                }
            } else {
                // Covers 0, 3 and 4 images. With 0 the loop never runs; with 4, i=0 and i=2 give
                // two full rows; with 3, i=2 throws at get(3) and the catch lays out a single
                // image at 50 percent width.
                for (int i = 0; i < mDiaRecord.perImageInfo.size(); i += 2) {
                    PdfPTable tableTemp = new PdfPTable(2);
                    tableTemp.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableTemp.setWidthPercentage(100);
                    tableTemp.getDefaultCell().setBorderWidth(0);
                    try {
                        tableTemp.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i).isLeft));
                        tableTemp.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i + 1).isLeft));
                        tableTemp.addCell(Image.getInstance(mDiaRecord.perImageInfo.get(i).path));
                        tableTemp.addCell(Image.getInstance(mDiaRecord.perImageInfo.get(i + 1).path));
                        tableTemp.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i).diare, fontChineseDia, 0, 5, mDiaRecord.perImageInfo.get(i).isLeft));
                        tableTemp.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i + 1).diare, fontChineseDia, 0, 5, mDiaRecord.perImageInfo.get(i + 1).isLeft));
                        table.addCell(tableTemp);
                    } catch (Exception e) {
                        // A single image left for this row: lay it out left-aligned
                        if (i + 1 == mDiaRecord.perImageInfo.size()) {
                            PdfPTable table3 = new PdfPTable(2);
                            table3.setHorizontalAlignment(Element.ALIGN_LEFT);
                            table3.setWidthPercentage(100);
                            table3.getDefaultCell().setBorderWidth(0);
                            table3.addCell(pdfCellDiaType(fontChineseDia, mDiaRecord.perImageInfo.get(i).isLeft));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 5));
                            table3.addCell(pdfImage(mDiaRecord.perImageInfo.get(i).path, 50));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 5));
                            table3.addCell(pdfCellDia(mDiaRecord.perImageInfo.get(i).diare, fontChineseDia, 0, 25, mDiaRecord.perImageInfo.get(i).isLeft));
                            table3.addCell(pdfCellPaddingBottom("", fontChineseDia, 0, 25));
                            table.addCell(table3);
                        }
                    }
                }
            }
            // Last section: a "总诊断:" label cell followed by the record's totalDia text with the
            // fixed leading.
            PdfPTable table4 = new PdfPTable(1);
            table4.setHorizontalAlignment(Element.ALIGN_CENTER);
            table4.setWidthPercentage(100);
            table4.getDefaultCell().setBorderWidth(0);
            table4.addCell(pdfCellPaddingBottom("总诊断:", fontChinese, 0, 0));
            Paragraph paragraph = new Paragraph(mDiaRecord.totalDia, fontChinese);
            paragraph.setLeading(fixedLeading);
            PdfPCell pdfCell5 = new PdfPCell(paragraph);
            pdfCell5.setBorderWidth(0);
            pdfCell5.setPaddingTop(5);
            pdfCell5.setPaddingBottom(5);
            table4.addCell(pdfCell5);
            table.addCell(table4);
            // The outer table is added to the document only once, after all nested tables are
            // built, so nothing reaches the file until this point.
            document.add(table);
            document.close();
            os.flush();
            os.close();
            // pdfUrl is set only once the document has closed without an exception. A failed run
            // leaves it unchanged, so the file check in getPersonVisitSuccess can trigger
            // generation again.
            mDiaRecord.pdfUrl = filePath;
            insertToDb();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Borderless text cell with the given top and bottom padding. With empty content it serves as
     * the spacer that fills unused columns in short image rows.
     */
    private PdfPCell pdfCellPaddingBottom(String content, Font fontChinese, float paddingTop, float paddingBottom) {
        Paragraph paragraph = new Paragraph(content, fontChinese);
        paragraph.setLeading(fixedLeading);
        PdfPCell pdfCell = new PdfPCell(paragraph);
        pdfCell.setBorder(Rectangle.NO_BORDER);
        pdfCell.setBorderWidth(0);
        pdfCell.setPaddingTop(paddingTop);
        pdfCell.setPaddingBottom(paddingBottom);
        return pdfCell;
    }

    /**
     * Builds the per-image diagnosis text cell the same way as pdfCellPaddingBottom; the isLeft
     * argument does not change the result.
     */
    private PdfPCell pdfCellDia(String content, Font fontChinese, float paddingTop, float paddingBottom, boolean isLeft) {
        Paragraph paragraph = new Paragraph(content, fontChinese);
        paragraph.setLeading(fixedLeading);
        PdfPCell pdfCell = new PdfPCell(paragraph);
        pdfCell.setBorder(Rectangle.NO_BORDER);
        pdfCell.setBorderWidth(0);
        pdfCell.setPaddingTop(paddingTop);
        pdfCell.setPaddingBottom(paddingBottom);
        return pdfCell;
    }

    /**
     * Labels an image column "左眼" when isLeft is true and "右眼" otherwise, centred in both the
     * paragraph and the cell, with no padding.
     */
    private PdfPCell pdfCellDiaType(Font fontChineseDia, boolean isLeft) {
        String content;
        if (isLeft) {
            content = "左眼";
        } else {
            content = "右眼";
        }
        Paragraph paragraph = new Paragraph(content, fontChineseDia);
        paragraph.setLeading(fixedLeading);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        PdfPCell pdfCell = new PdfPCell(paragraph);
        pdfCell.setBorder(Rectangle.NO_BORDER);
        pdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfCell.setBorderWidth(0);
        pdfCell.setPaddingTop(0);
        pdfCell.setPaddingBottom(0);
        return pdfCell;
    }

    /**
     * Loads the image at the path and scales it to the given width percentage. A load failure is
     * printed and the method returns null.
     */
    private Image pdfImage(String path, float persent) {
        Image instance = null;
        try {
            instance = Image.getInstance(path);
            instance.setWidthPercentage(persent);
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Zeroes all four side widths, so the info cells draw no lines inside the outer table's framed
     * cell.
     */
    private void setBorderWidthNone(PdfPCell pdfCell) {
        pdfCell.setBorderWidthTop(0);
        pdfCell.setBorderWidthLeft(0);
        pdfCell.setBorderWidthRight(0);
        pdfCell.setBorderWidthBottom(0);
    }

    @Override
    public CreatePatientPresenter createPresenter() {
        return new CreatePatientPresenter();
    }

    @Override
    public void showEzFiles(List<EZFile> response, int pictureNum) {

    }

    @Override
    public void showMessage(String msg) {
        // Presenter messages are shown to the user as a toast.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void setDepart(String depart) {

    }

    @Override
    public void saveSuccess() {
    }

    @Override
    public void showConncetState(boolean isConnected) {

    }

    @Override
    public void gotoDia(DiaRecord diaRecord, List<ImageItem> imageItems, UserLog user) {

    }

    /**
     * Picks the first server entry with this record's visitId and diagSeq "1". Its diagResult is
     * shown as HTML; without such an entry the total stays empty.
     */
    @Override
    public void getPersonVisitSuccess(GetPersonDiaListResponse response) {
        GetPersonDiaListResponse.ServerModel diaModel = null;
        List<GetPersonDiaListResponse.ServerModel> list = response.data.list;
        for (int i = 0; i < list.size(); i++) {
            // A record can match several server entries; only one with diagSeq "1" and the same
            // visitId is used, and the loop stops at the first.
            if (list.get(i).visitId == mDiaRecord.visitId && list.get(i).diagSeq.equals("1")) {
                diaModel = list.get(i);
                break;
            }
        }
        mUserNameTv.setText(mUserResponse.name);
        mUserBirthTv.setText(mUserResponse.birth);
        mUserSexTv.setText(mUserResponse.sex);
        mUserIdTv.setText(mUserResponse.personCardId);
        // The department line is a string resource followed by the hospital name read from
        // preferences under "hos_name".
        mDepartTv.setText(getString(R.string.dia_service_dep) + PreferenceUtils.getString("hos_name"));
        mEqIdTv.setText("仪器编号：KJ5DⅡ");
        // diagResult is rendered as HTML, so its markup turns into styled text.
        mTotalTv.setText(diaModel == null ? "" : Html.fromHtml(diaModel.diagResult));
        mTimeTv.setText(getString(R.string.dia_check_date) + mDiaRecord.time);
        mItemRv.setFocusableInTouchMode(false);
        mItemRv.setNestedScrollingEnabled(false);
        // The list sits inside the scrolling report, so nested scrolling is off and it scrolls
        // with the outer view; images show two per row.
        final DiaReAdapter adapter = new DiaReAdapter(R.layout.item_diagnosis, mDiaRecord.perImageInfo, mLeftImageCount, mDiaRecord.type);
        mItemRv.setLayoutManager(new GridLayoutManager(this, 2));
        mItemRv.setHasFixedSize(true);
        mItemRv.setAdapter(adapter);
        Log.e("casey", "----3333");
        if (TextUtils.isEmpty(mDiaRecord.pdfUrl)) {
            // The delay gives the screen time to lay out, since the snapshot needs a non-zero
            // size. The PDF is then written on its own thread, and after it the image is drawn
            // on the UI thread, which alone may lay out and draw the view. Each step calls
            // insertToDb, and the second one writes both paths, because mDiaRecord holds them.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            createPdf();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    createBitmapAndShare();
                                }
                            });
                        }
                    }).start();
                }
            }, 5000);
        } else {
            // A stored path whose file is gone runs the same delayed PDF-then-snapshot chain. When
            // the file exists, nothing is generated.
            if (!fileIsExists(mDiaRecord.pdfUrl)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                createPdf();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        createBitmapAndShare();
                                    }
                                });
                            }
                        }).start();
                    }
                }, 5000);
            }
        }
    }

    @Override
    public void getAllVisitSuccess(GetPersonDiaListResponse response) {

    }

    @Override
    public void setNewDiaInfoSuccess() {

    }

    @Override
    public void getCurrentVisitSuccess(GetCurrentVisitResponse response) {

    }

    /**
     * Created with no Looper argument during activity construction, so it posts to the main
     * thread; the delayed runnables above start from there.
     */
    private Handler mHandler = new Handler();
}
