/*
 * Runs a building-condition survey form for one school code, which the form keeps in the default
 * shared preferences under Common.DISE. onCreate binds the widgets, and loadData fills them from
 * any record already saved for that code. A tap on a thumbnail stores its slot in picCode and
 * opens a photo-source dialog. onActivityResult hands the returned image to saveImage, which
 * writes a rotated JPEG copy into the app's picture folder and stores its path in that slot's
 * field. submit checks every answer and all twelve photo paths in screen order, then writes one
 * ContentValues row through Database. picCode, pictUri and the twelve paths are the state shared
 * between these steps, and they are kept across recreation through the instance-state bundle.
 */
package com.fentatix.nithishv.apeducationdept.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fentatix.nithishv.apeducationdept.R;
import com.fentatix.nithishv.apeducationdept.database.Database;
import com.fentatix.nithishv.apeducationdept.database.MasterDB;
import com.fentatix.nithishv.apeducationdept.extra.Common;
import com.fentatix.nithishv.apeducationdept.models.ModelSurveyRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Only the twelve thumbnails and the submit button are wired to this listener, so every photo
 * request and the save both pass through onClick.
 */
public class Survey extends AppCompatActivity implements View.OnClickListener{
    /**
     * MasterDB singleton, used here only to look up the school name shown as the toolbar subtitle.
     */
    MasterDB mdb;
    ImageView imgPowerAvailable, imgPlug, imgEarth, imgCeiling, imgDoor, imgWindow, imgCurtain, imgWall, imgFloor, imgFan, imgLight, imgSeat;
    Button btPowerPic, btPlugPic, btEarthPic, btCeilingPic, btDoorPic,btWindowPic ,btCurtainPic, btWallPic, btFloorPic, btFansPic, btLightsPic, btSeatsPic, btSubmit;
    EditText etPowerRemark, etPlugRemark, etEarthRemark, etCeilingRemark, etDoorRemark, etWindowRemark, etCurtainRemark, etWallRemark, etFloorRemark, etFansRemark, etLightsRemark, etSeatsRemark, etFansCount, etLightsCount;
    RadioGroup rgPower, rgPlug, rgEarth, rgCeiling, rgDoor, rgDoorCon, rgWindow, rgWindowCon, rgCurtain, rgWall, rgFloor, rgFloorCon, rgFans, rgLight, rgSeats;
    RadioButton rbPowerY, rbPowerN, rbPlugY, rbPlugN, rbEarthY, rbEarthN, rbCeilingRCC, rbCeilingTile, rbCeilingSheet, rbDoorMetal, rbDoorWood, rbDoorPlastic, rbDoorG, rbDoorB, rbWindowMetal, rbWindowWood, rbWindowGrill, rbWindowG, rbWindowB, rbCurtainY, rbCurtainN, rbWallY, rbWallN, rbFloorTile, rbFloorPCC, rbFloorOther, rbFloorG, rbFloorB, rbFansY, rbFansN, rbLightsY, rbLightsN, rbSeatY, rbSeatN;
    Intent pictIntent;
    Uri pictUri;
    /**
     * File paths of the photo copies, one per slot. saveImage sets them after writing a copy,
     * loadData takes them from the stored record, and onCreate restores them from the bundle. A
     * null or empty value means the slot has no photo, and submit refuses to save while any slot
     * is in that state.
     */
    String powerImage, plugImage, earthImage, ceilingImage, doorImage, windowImage, curtainImage, wallImage, floorImage, fansImage, lightsImage, seatsImage;
    /**
     * Trimmed remark texts, filled only inside submit just before the row is built; they may be
     * empty strings.
     */
    String powerRemark, plugRemark, earthRemark, ceilingRemark, doorRemark, windowRemark, curtainRemark, wallRemark, floorRemark, fansRemark, lightsRemark, seatsRemark;
    /**
     * Slot codes 101 to 112. Each serves as the request code for startActivityForResult and as the
     * picCode value that saveImage switches on to pick the field and ImageView to update.
     */
    static final int POWER_IMAGE=101, PLUG_IMAGE=102, EARTH_IMAGE=103, CEILING_IMAGE=104, DOOR_IMAGE=105, WINDOW_IMAGE=106, CURTAIN_IMAGE=107, WALL_IMAGE=108, FLOOR_IMAGE=109, FANS_IMAGE=110, LIGHTS_IMAGE=111, SEATS_IMAGE=112;
    /**
     * Reset to 0 in onCreate and set to 1 by each thumbnail tap. takePicFromCam compares it
     * against 1 when a "Gallery MultiSelect" label is chosen.
     */
    public int selectPictures;
    /**
     * Slot whose photo is being taken or picked. It is set before the dialog opens and read again
     * in saveImage when the result arrives, so it must still hold the same slot then. That is why
     * it goes into the saved-instance bundle.
     */
    public int picCode;
    /**
     * Photo source last chosen in the dialog, starting as the camera source. takePicFromCam
     * overwrites it on every choice.
     */
    public String photoMode = Common.SOURCE_CAMERA;
    /**
     * Counts successful copies in saveImage; it is never reset within one activity instance.
     */
    int picIndex=0;
    /**
     * Raw list rebuilt on each thumbnail tap so that it holds just the one tapped slot code.
     */
    ArrayList picCodes;
    /**
     * Answer codes written by submit. Yes/good is 1, no/bad is 0, a type is 1 to 3, and unanswered
     * is -1; the counts are -1 when blank.
     */
    int power, plug, earth, ceiling, door, doorCondition, window, windowCondition, curtain, wall, floor, floorCondition, fans, fansCount, lights, lightsCount, seats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // No multi-pick is pending when the form opens; each thumbnail tap later sets this to 1.
        selectPictures =0;
        // Keeps the keyboard from popping up over the form on entry, even though the first
        // focusable view may be a remark field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mdb = MasterDB.getInstance(this);
        // The school code saved by an earlier screen, or null if none is stored. The same key is
        // read again by loadData to find an existing record and by submit to tag the new one.
        // Clearing the preferences on back removes it.
        String dise = PreferenceManager.getDefaultSharedPreferences(this).getString(Common.DISE, null);
        // The name is looked up by code and shown as the subtitle; if the lookup returns null, the
        // subtitle is simply set to null.
        String strschool = mdb.getSchoolName(dise);
        // The action bar can be absent depending on the theme, so every call on it sits behind
        // this null check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("CSE V9 - " + dise);
            getSupportActionBar().setSubtitle(strschool);
            // Shows the up arrow, whose click onOptionsItemSelected sends through the same
            // confirm-before-leaving dialog as the back key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Radio groups are bound, but the form reads answers from the individual buttons below,
        // not from the groups' checked ids.
        rgPower = findViewById(R.id.rgPowerAvailable);
        rgPlug = findViewById(R.id.rgPlug);
        rgEarth = findViewById(R.id.rgEarth);
        rgCeiling = findViewById(R.id.rgCeilingType);
        rgDoor = findViewById(R.id.rgDoorType);
        rgDoorCon = findViewById(R.id.rgDoorCon);
        rgWindow = findViewById(R.id.rgWindowType);
        rgWindowCon = findViewById(R.id.rgWindowCon);
        rgCurtain = findViewById(R.id.rgCurtain);
        rgWall = findViewById(R.id.rgWall);
        rgFloor = findViewById(R.id.rgFloor);
        rgFloorCon = findViewById(R.id.rgFloorCon);
        rgFans = findViewById(R.id.rgFans);
        rgLight = findViewById(R.id.rgLights);
        rgSeats = findViewById(R.id.rgSeat);
        // Thumbnails that double as the photo buttons; saveImage later draws each slot's copy into
        // the matching view.
        imgPowerAvailable = findViewById(R.id.imgPowerAvailable);
        imgPlug = findViewById(R.id.imgPlug);
        imgEarth = findViewById(R.id.imgEarth);
        imgCeiling = findViewById(R.id.imgCeiling);
        imgLight = findViewById(R.id.imgLight);
        imgFan = findViewById(R.id.imgFan);
        imgDoor = findViewById(R.id.imgDoor);
        imgWindow = findViewById(R.id.imgWindow);
        imgCurtain = findViewById(R.id.imgCurtain);
        imgWall = findViewById(R.id.imgWall);
        imgFloor = findViewById(R.id.imgFloor);
        imgSeat = findViewById(R.id.imgSeat);
        rbPowerY = findViewById(R.id.rbPowerYes);
        rbPowerN = findViewById(R.id.rbPowerNo);
        rbPlugY = findViewById(R.id.rbPlugY);
        rbPlugN = findViewById(R.id.rbPlugN);
        rbEarthY = findViewById(R.id.rbEarthY);
        rbEarthN = findViewById(R.id.rbEarthN);
        rbCeilingRCC = findViewById(R.id.rbCeilingTypeRCC);
        rbCeilingTile = findViewById(R.id.rbCeilingTypeTile);
        rbCeilingSheet = findViewById(R.id.rbCeilingSheet);
        rbDoorMetal = findViewById(R.id.rbDoorMetal);
        rbDoorWood = findViewById(R.id.rbDoorWood);
        rbDoorPlastic = findViewById(R.id.rbDoorPlastic);
        rbDoorG = findViewById(R.id.rbDoorG);
        rbDoorB = findViewById(R.id.rbDoorB);
        rbWindowMetal = findViewById(R.id.rbWindowMetal);
        rbWindowWood = findViewById(R.id.rbWindowWood);
        rbWindowGrill = findViewById(R.id.rbWindowGrill);
        rbWindowG = findViewById(R.id.rbWindowG);
        rbWindowB = findViewById(R.id.rbWindowB);
        rbCurtainY = findViewById(R.id.rbCurtainY);
        rbCurtainN = findViewById(R.id.rbCurtainN);
        rbWallY = findViewById(R.id.rbWallY);
        rbWallN = findViewById(R.id.rbWallN);
        rbFloorTile = findViewById(R.id.rbFloorTile);
        rbFloorPCC = findViewById(R.id.rbFloorPCC);
        rbFloorOther = findViewById(R.id.rbFloorOther);
        rbFloorG = findViewById(R.id.rbFloorG);
        rbFloorB = findViewById(R.id.rbFloorB);
        rbFansY = findViewById(R.id.rbFansY);
        rbFansN = findViewById(R.id.rbFansN);
        rbLightsY = findViewById(R.id.rbLightsY);
        rbLightsN = findViewById(R.id.rbLightsN);
        rbSeatY = findViewById(R.id.rbSeatY);
        rbSeatN = findViewById(R.id.rbSeatN);
        // Remark fields are optional; submit trims their text and saves it even when empty.
        etPowerRemark = findViewById(R.id.etPowerRemarks);
        etPlugRemark = findViewById(R.id.etPlugsRemarks);
        etEarthRemark = findViewById(R.id.etEarthingRemark);
        etCeilingRemark = findViewById(R.id.etCeilingRemarks);
        etDoorRemark = findViewById(R.id.etDoorRemarks);
        etWindowRemark = findViewById(R.id.etWindowRemarks);
        etCurtainRemark = findViewById(R.id.etCurtainRemarks);
        etWallRemark = findViewById(R.id.etWallRemarks);
        etFloorRemark = findViewById(R.id.etFloorRemarks);
        etFansRemark = findViewById(R.id.etFanRemarks);
        etLightsRemark = findViewById(R.id.etLightRemarks);
        etSeatsRemark = findViewById(R.id.etSeatRemarks);
        // Count fields; submit turns blank text into -1, and loadData leaves them blank for stored
        // values below zero.
        etFansCount = findViewById(R.id.etFansCount);
        etLightsCount = findViewById(R.id.etLightsCount);
        btPowerPic = findViewById(R.id.btnPowerPic);
        btPlugPic = findViewById(R.id.btnPlugPic);
        btEarthPic = findViewById(R.id.btnEarthPic);
        btCeilingPic = findViewById(R.id.btnCeilingPic);
        btDoorPic = findViewById(R.id.btnDoorPic);
        btWindowPic = findViewById(R.id.btnWindowPic);
        btCurtainPic = findViewById(R.id.btnCurtainPic);
        btWallPic = findViewById(R.id.btnWallPic);
        btFloorPic = findViewById(R.id.btnFloorPic);
        btFansPic = findViewById(R.id.btnFanPic);
        btLightsPic = findViewById(R.id.btnLightPic);
        btSeatsPic = findViewById(R.id.btnSeatPic);
        btSubmit = findViewById(R.id.btnSubmit);
        // The submit button and each thumbnail share one listener, and onClick tells them apart by
        // view id.
        btSubmit.setOnClickListener(this);
        imgPowerAvailable.setOnClickListener(this);
        imgPlug.setOnClickListener(this);
        imgEarth.setOnClickListener(this);
        imgFloor.setOnClickListener(this);
        imgCeiling.setOnClickListener(this);
        imgLight.setOnClickListener(this);
        imgFan.setOnClickListener(this);
        imgWindow.setOnClickListener(this);
        imgCurtain.setOnClickListener(this);
        imgWall.setOnClickListener(this);
        imgDoor.setOnClickListener(this);
        imgSeat.setOnClickListener(this);
        // Prefill runs before the bundle is read, so on recreation the restored photo paths
        // replace the ones loaded from the stored record. Widgets with ids also restore their own
        // checked state and text after onCreate, on top of what loadData set.
        loadData();
        // A new instance after rotation or low memory gets back the photo the camera is taking
        // and the paths of those already taken.
        if (savedInstanceState != null) {
            pictUri = savedInstanceState.getParcelable("pictUri");
            picCode = savedInstanceState.getInt("picCode");
            // onSaveInstanceState always writes this array with twelve entries in the slot order
            // power, plug, earth, ceiling, door, window, curtain, wall, floor, fans, lights,
            // seats. Both methods must keep that order.
            String[] images = savedInstanceState.getStringArray("images");
            powerImage = images[0];
            plugImage = images[1];
            earthImage = images[2];
            ceilingImage = images[3];
            doorImage = images[4];
            windowImage = images[5];
            curtainImage = images[6];
            wallImage = images[7];
            floorImage = images[8];
            fansImage = images[9];
            lightsImage = images[10];
            seatsImage = images[11];
        }
        Log.i("GSPL","This is the start of activity");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may run long enough for this activity to be destroyed. Saving the target Uri
        // lets the camera branch of onActivityResult find the captured file in the new instance.
        outState.putParcelable("pictUri", pictUri);
        // saveImage reads picCode, not its requestCode argument, so the slot must survive
        // recreation along with the Uri.
        outState.putInt("picCode", picCode);
        // The order here must match the index reads in onCreate; for example, index 3 is
        // ceilingImage in both.
        outState.putStringArray("images", new String[]{powerImage, plugImage, earthImage, ceilingImage, doorImage,
                windowImage, curtainImage, wallImage, floorImage, fansImage, lightsImage, seatsImage});
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation because answers live only in the widgets until submit
        // succeeds. "No" has a null listener, so it just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Do you want to go back?").setMessage("You will lose unsaved data!\nAre you sure?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // clear() removes every key in the default preferences file, including the
                        // school code that onCreate, loadData and submit read. Any screen opened
                        // after this must set the code again.
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Survey.this);
                        sp.edit().clear().apply();
                        // Calls the superclass's back handling directly. Calling this class's own
                        // onBackPressed here would just show the dialog again instead of leaving.
                        Survey.super.onBackPressed();
                    }
                });
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar up arrow goes through the same confirmation as the hardware back key,
            // then the call still falls through to the superclass and its result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each thumbnail sets picCode to its slot before opening the photo dialog.
        switch (v.getId()){
            case R.id.imgPowerAvailable:
                // Each tap starts a fresh list, so it never holds more than the one code just
                // tapped.
                picCodes =new ArrayList();
                picCodes.add(POWER_IMAGE);
                selectPictures =1;
                // picCode must be set before takePicFromCam runs, because the dialog uses it both
                // for the output file name and as the request code.
                picCode = POWER_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgPlug:
                picCodes =new ArrayList();
                picCodes.add(PLUG_IMAGE);
                selectPictures =1;
                picCode = PLUG_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgEarth:
                picCodes =new ArrayList();
                picCodes.add(EARTH_IMAGE);
                selectPictures =1;
                picCode = EARTH_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgCeiling:
                picCodes =new ArrayList();
                picCodes.add(CEILING_IMAGE);
                selectPictures =1;
                picCode = CEILING_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgLight:
                picCodes =new ArrayList();
                picCodes.add(LIGHTS_IMAGE);
                selectPictures =1;
                picCode = LIGHTS_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgFan:
                picCodes =new ArrayList();
                picCodes.add(FANS_IMAGE);
                selectPictures =1;
                picCode = FANS_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgDoor:
                picCodes =new ArrayList();
                picCodes.add(DOOR_IMAGE);
                selectPictures =1;
                picCode = DOOR_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgWindow:
                picCodes =new ArrayList();
                picCodes.add(WINDOW_IMAGE);
                selectPictures =1;
                picCode = WINDOW_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgCurtain:
                picCodes =new ArrayList();
                picCodes.add(CURTAIN_IMAGE);
                selectPictures =1;
                picCode = CURTAIN_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgWall:
                picCodes =new ArrayList();
                picCodes.add(WALL_IMAGE);
                selectPictures =1;
                picCode = WALL_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgFloor:
                picCodes =new ArrayList();
                picCodes.add(FLOOR_IMAGE);
                selectPictures =1;
                picCode = FLOOR_IMAGE;
                takePicFromCam();
                break;
            case R.id.imgSeat:
                picCodes =new ArrayList();
                picCodes.add(SEATS_IMAGE);
                selectPictures =1;
                picCode = SEATS_IMAGE;
                takePicFromCam();
                break;
            // Saving happens only from this button; leaving by back never writes a row.
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * Validates answers in screen order and stops at the first gap with a toast naming it. Nothing
     * is stored until every check passes. Yes/no and good/bad answers are coded 1 and 0. Ceiling
     * uses 1 for RCC, 2 for tile and 3 for sheet. Door type uses 1 for metal, 2 for wood and 3 for
     * plastic; window type 1 for metal, 2 for wood and 3 for grill; floor type 1 for tile, 2 for PCC
     * and 3 for other. Any unanswered question is -1. The fan and light counts are read from their
     * fields, -1 when blank. Remarks are optional and may be empty after trimming. All twelve
     * photos are required.
     */
    private void submit() {
        if(rbPowerY.isChecked()){
            power=1;
        }else if(rbPowerN.isChecked()){
            power=0;
        }else{
            power=-1;
        }
        // Each check sits in the else of the one before, so only the first missing answer is
        // reported. For example, with power and plug answered but earthing blank, the toast asks
        // for earthing and nothing below is read.
        if(power<0){
            Toast.makeText(this, "Please Select Power Availability Status..", Toast.LENGTH_SHORT).show();
        }else{
            if(rbPlugY.isChecked()){
                plug=1;
            }else if(rbPlugN.isChecked()){
                plug=0;
            }else{
                plug=-1;
            }
            if(plug<0){
                Toast.makeText(this, "Please Select Plug Points Status..", Toast.LENGTH_SHORT).show();
            }else{
                if(rbEarthY.isChecked()){
                    earth=1;
                }else if(rbEarthN.isChecked()){
                    earth=0;
                }else{
                    earth=-1;
                }
                if(earth<0){
                    Toast.makeText(this, "Please Select Earthing Status..", Toast.LENGTH_SHORT).show();
                }else{
                    if(rbCeilingRCC.isChecked()){
                        ceiling=1;
                    }else if(rbCeilingTile.isChecked()){
                        ceiling=2;
                    }else if(rbCeilingSheet.isChecked()){
                        ceiling=3;
                    }else{
                        ceiling=-1;
                    }
                    // 0 is not a type code for ceiling, door, window or floor, so these checks use
                    // <=0 rather than the <0 of the yes/no questions.
                    if(ceiling<=0){
                        Toast.makeText(this, "Please Select Ceiling Type..", Toast.LENGTH_SHORT).show();
                    }else{
                        if(rbDoorMetal.isChecked()){
                            door=1;
                        }else if(rbDoorWood.isChecked()){
                            door=2;
                        }else if(rbDoorPlastic.isChecked()){
                            door=3;
                        }else{
                            door=-1;
                        }
                        if(door<=0){
                            Toast.makeText(this, "Please Select Door Type..", Toast.LENGTH_SHORT).show();
                        }else{
                            if(rbDoorG.isChecked()){
                                doorCondition=1;
                            }else if(rbDoorB.isChecked()){
                                doorCondition=0;
                            }else{
                                doorCondition=-1;
                            }
                            // Good/bad conditions use 0 for bad, so only the -1 unanswered value
                            // fails this check.
                            if(doorCondition<0){
                                Toast.makeText(this, "Please Select Door Condition..", Toast.LENGTH_SHORT).show();
                            }else{
                                if(rbWindowMetal.isChecked()){
                                    window=1;
                                }else if(rbWindowWood.isChecked()){
                                    window=2;
                                }else if(rbWindowGrill.isChecked()){
                                    window=3;
                                }else{
                                    window=-1;
                                }
                                if(window<=0){
                                    Toast.makeText(this, "Please Select Window Type..", Toast.LENGTH_SHORT).show();
                                }else{
                                    if(rbWindowG.isChecked()){
                                        windowCondition=1;
                                    }else if(rbWindowB.isChecked()){
                                        windowCondition=0;
                                    }else{
                                        windowCondition=-1;
                                    }
                                    if(windowCondition<0){
                                        Toast.makeText(this, "Please Select Window Condition..", Toast.LENGTH_SHORT).show();
                                    }else{
                                        if(rbCurtainY.isChecked()){
                                            curtain=1;
                                        }else if(rbCurtainN.isChecked()){
                                            curtain=0;
                                        }else{
                                            curtain=-1;
                                        }
                                        if(curtain<0){
                                            Toast.makeText(this, "Please Select Curtain Status..", Toast.LENGTH_SHORT).show();
                                        }else{
                                            if(rbWallY.isChecked()){
                                                wall=1;
                                            }else if(rbWallN.isChecked()){
                                                wall=0;
                                            }else{
                                                wall=-1;
                                            }
                                            if(wall<0){
                                                Toast.makeText(this, "Please Select Wall Status..", Toast.LENGTH_SHORT).show();
                                            }else{
                                                if(rbFloorTile.isChecked()){
                                                    floor=1;
                                                }else if(rbFloorPCC.isChecked()){
                                                    floor=2;
                                                }else if(rbFloorOther.isChecked()){
                                                    floor=3;
                                                }else{
                                                    floor=-1;
                                                }
                                                if(floor<=0){
                                                    Toast.makeText(this, "Please Select Floor Type..", Toast.LENGTH_SHORT).show();
                                                }else{
                                                    if(rbFloorG.isChecked()){
                                                        floorCondition=1;
                                                    }else if(rbFloorB.isChecked()){
                                                        floorCondition=0;
                                                    }else{
                                                        floorCondition=-1;
                                                    }
                                                    if(floorCondition<0){
                                                        Toast.makeText(this, "Please Select Floor Condition..", Toast.LENGTH_SHORT).show();
                                                    }else{
                                                        if(rbFansY.isChecked()){
                                                            fans=1;
                                                        }else if(rbFansN.isChecked()){
                                                            fans=0;
                                                        }else{
                                                            fans=-1;
                                                        }
                                                        if(fans<0){
                                                            Toast.makeText(this, "Please Select Fans Status..", Toast.LENGTH_SHORT).show();
                                                        }else{
                                                            if(rbLightsY.isChecked()){
                                                                lights=1;
                                                            }else if(rbLightsN.isChecked()){
                                                                lights=0;
                                                            }else{
                                                                lights=-1;
                                                            }
                                                            if(lights<0){
                                                                Toast.makeText(this, "Please Select Lighting Status..", Toast.LENGTH_SHORT).show();
                                                            }else{
                                                                if(rbSeatY.isChecked()){
                                                                    seats=1;
                                                                }else if(rbSeatN.isChecked()){
                                                                    seats=0;
                                                                }else{
                                                                    seats=-1;
                                                                }
                                                                if(seats<0){
                                                                    Toast.makeText(this, "Please Select Seating Capacity Status..", Toast.LENGTH_SHORT).show();
                                                                }else{
                                                                    // Counts are read whatever the fans and lights
                                                                    // answers were. For example, "  12 " trims to "12"
                                                                    // and parses to 12, while an empty field stores -1,
                                                                    // which loadData later shows as blank.
                                                                    String strFansCount = etFansCount.getText().toString().trim();
                                                                    fansCount = strFansCount.isEmpty() ? -1 : Integer.parseInt(strFansCount);
                                                                    String strLightsCount = etLightsCount.getText().toString().trim();
                                                                    lightsCount = strLightsCount.isEmpty() ? -1 : Integer.parseInt(strLightsCount);
                                                                    // Remarks are read only after every radio question
                                                                    // passes, so a failed check leaves these fields
                                                                    // holding values from any earlier attempt.
                                                                    powerRemark = etPowerRemark.getText().toString().trim();
                                                                    plugRemark = etPlugRemark.getText().toString().trim();
                                                                    earthRemark = etEarthRemark.getText().toString().trim();
                                                                    ceilingRemark = etCeilingRemark.getText().toString().trim();
                                                                    doorRemark = etDoorRemark.getText().toString().trim();
                                                                    windowRemark = etWindowRemark.getText().toString().trim();
                                                                    curtainRemark = etCurtainRemark.getText().toString().trim();
                                                                    wallRemark = etWallRemark.getText().toString().trim();
                                                                    floorRemark = etFloorRemark.getText().toString().trim();
                                                                    fansRemark = etFansRemark.getText().toString().trim();
                                                                    lightsRemark = etLightsRemark.getText().toString().trim();
                                                                    seatsRemark = etSeatsRemark.getText().toString().trim();
                                                                    // Photo checks come after all answers, in the same
                                                                    // screen order. A path restored by loadData or from
                                                                    // the bundle counts as present without any check
                                                                    // that the file is still there.
                                                                    if(powerImage == null||powerImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Power Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(plugImage == null||plugImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Plug Point Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(earthImage == null||earthImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Earthing Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(ceilingImage == null||ceilingImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Ceiling Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(doorImage == null||doorImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Door Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(windowImage == null||windowImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Window Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(curtainImage == null||curtainImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Curtain Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(wallImage == null||wallImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Wall Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(floorImage == null||floorImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Floor Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(fansImage == null||fansImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Fans Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(lightsImage == null||lightsImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Lights Image..", Toast.LENGTH_SHORT).show();
                                                                    }else if(seatsImage == null||seatsImage.isEmpty()){
                                                                        Toast.makeText(this, "Please Add Seating Image..", Toast.LENGTH_SHORT).show();
                                                                    }else{
                                                                        // The school code is read from preferences again
                                                                        // rather than from onCreate, so the row carries
                                                                        // whatever value is stored at the moment of saving.
                                                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                                                                        ContentValues cv = new ContentValues();
                                                                        // Stored under "dise" so that a later loadData for
                                                                        // the same code can find this record through
                                                                        // Database.getSurveyRecord.
                                                                        cv.put("dise", sp.getString(Common.DISE, null));
                                                                        // The keys below are what Database.addSurveyRecord
                                                                        // receives, exactly as spelled here. Each value is
                                                                        // the answer code, trimmed remark or photo path
                                                                        // computed above.
                                                                        cv.put("powerAvailability", power);
                                                                        cv.put("powerRemarks", powerRemark);
                                                                        cv.put("powerImage", powerImage);
                                                                        cv.put("plugPoint", plug);
                                                                        cv.put("plugRemarks", plugRemark);
                                                                        cv.put("plugImage", plugImage);
                                                                        cv.put("earthing", earth);
                                                                        cv.put("earthingRemarks", earthRemark);
                                                                        cv.put("earthingImage", earthImage);
                                                                        cv.put("ceilingType", ceiling);
                                                                        cv.put("ceilingRemark",ceilingRemark);
                                                                        cv.put("ceilingImage", ceilingImage);
                                                                        cv.put("doorType", door);
                                                                        cv.put("doorRemark", doorRemark);
                                                                        cv.put("doorImage", doorImage);
                                                                        cv.put("doorStatus", doorCondition);
                                                                        cv.put("windowType",window);
                                                                        cv.put("widowRemark", windowRemark);
                                                                        cv.put("windowImage", windowImage);
                                                                        cv.put("windowStatus", windowCondition);
                                                                        cv.put("curtainsForWindow", curtain);
                                                                        cv.put("curtainsRemark", curtainRemark);
                                                                        cv.put("curtainsImage", curtainImage);
                                                                        cv.put("walls", wall);
                                                                        cv.put("wallsRemark", wallRemark);
                                                                        cv.put("wallsImage", wallImage);
                                                                        cv.put("floorType", floor);
                                                                        cv.put("floorRemark", floorRemark);
                                                                        cv.put("floorImage", floorImage);
                                                                        cv.put("floorStatus",floorCondition);
                                                                        cv.put("fans",fans);
                                                                        // Count values go in even when the matching yes/no
                                                                        // answer is 0, so a saved row can hold "no fans"
                                                                        // together with a typed count.
                                                                        cv.put("fansCount", fansCount);
                                                                        cv.put("fansRemark", fansRemark);
                                                                        cv.put("fansImage", fansImage);
                                                                        cv.put("lights", lights);
                                                                        cv.put("lightsCount", lightsCount);
                                                                        cv.put("lightsRemark", lightsRemark);
                                                                        cv.put("lightsImage", lightsImage);
                                                                        cv.put("seatingCapacity", seats);
                                                                        cv.put("seatingRemark", seatsRemark);
                                                                        cv.put("seatingImage", seatsImage);

                                                                        Database db = Database.getInstance(this);
                                                                        // A result above zero is taken as success. finish()
                                                                        // then returns to the previous screen, and unlike
                                                                        // the back path it leaves the preferences untouched.
                                                                        int result = db.addSurveyRecord(cv);
                                                                        if(result>0){
                                                                            Toast.makeText(this, "Record Saved...", Toast.LENGTH_SHORT).show();
                                                                            finish();
                                                                        }else{
                                                                            // On failure the form stays open with every answer
                                                                            // intact, so the user can press submit again.
                                                                            Toast.makeText(this, "Failed to save record..", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void takePicFromCam() {
        // The click handler below tells the options apart by comparing these exact label strings,
        // so any change to a label must also change the matching equals check.
        final CharSequence[] items = {"Take Photo", "Gallery", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    photoMode = Common.SOURCE_CAMERA;
                    pictIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is built as "PIC_" + slot code + the timestamp from Common.sdf
                    // + ".jpg" in the app's external files folder Common.FOLDER_PIC. For example,
                    // the ceiling slot gives PIC_104 followed by the formatted time.
                    String picPath = getExternalFilesDir(Common.FOLDER_PIC) + File.separator + "PIC_" + picCode + Common.sdf.format(System.currentTimeMillis()) + ".jpg";
                    // A plain file Uri is passed to another app; on API 24 and later this depends
                    // on the VM policy cleared in onCreate.
                    pictUri = Uri.fromFile(new File(picPath));
                    // With EXTRA_OUTPUT set, the camera writes the full image to pictUri and
                    // usually returns no data Uri. onActivityResult relies on that to tell a
                    // camera result from a gallery pick.
                    pictIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictUri);
                    // The slot code doubles as the request code, so a result for this launch
                    // arrives with requestCode equal to picCode.
                    startActivityForResult(pictIntent, picCode);
                } else if (items[item].equals("Gallery") || (items[item].equals("Gallery MultiSelect") && selectPictures > 1)) {
                    if(items[item].equals("Gallery MultiSelect") &&selectPictures>1){
                        photoMode = Common.SOURCE_GALLERY;
                    }else{
                        photoMode =Common.SOURCE_CAMERA;
                    }
                    // A gallery pick returns the chosen image as a data Uri, which
                    // onActivityResult resolves to a file path.
                    pictIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    String picPath = getExternalFilesDir(Common.FOLDER_PIC) + File.separator + "PIC_" + picCode + Common.sdf.format(System.currentTimeMillis()) + ".jpg";
                    // pictUri is replaced here too, although the gallery branch of
                    // onActivityResult uses the returned data Uri instead.
                    pictUri = Uri.fromFile(new File(picPath));
                    pictIntent.setType("image/*");
                    pictIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictUri);
                    startActivityForResult(pictIntent, picCode);
                } else if (items[item].equals("Cancel")) {
                    // Cancel closes the dialog only; picCode keeps the tapped slot until the next
                    // tap replaces it.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick sends back a result other than RESULT_OK, so nothing happens
        // and the slot keeps its earlier photo.
        if (resultCode == RESULT_OK) {
            // A data Uri in the result marks a gallery pick; a camera launched with EXTRA_OUTPUT
            // normally leaves it empty.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The content Uri is turned into a filesystem path because saveImage opens the
                // image with File and ExifInterface, not through the content resolver. A pick with
                // no such path can't be copied, and the slot keeps its previous photo.
                String path = getImagePath(uri);
                if (path == null) {
                    Toast.makeText(this, "Failed to save image..", Toast.LENGTH_SHORT).show();
                    return;
                }
                // saveImage opens its source through getEncodedPath, so the resolved path is
                // wrapped back into a file Uri before the call.
                uri = Uri.fromFile(new File(path));
                // Marked as a gallery source, so saveImage leaves the user's original picture in
                // place after copying it.
                saveImage(uri, Common.SOURCE_GALLERY, requestCode);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pictUri = Uri.fromFile(new File(pictUri.getEncodedPath()));
                }
                // The capture sits at pictUri, which the bundle carried over if the activity was
                // recreated. It is marked as a camera source, so saveImage deletes this full-size
                // file once the rotated copy is written.
                saveImage(pictUri, Common.SOURCE_CAMERA, requestCode);
            }
        }
    }

    /**
     * Resolves a content Uri to a file path by reading MediaStore's DATA column from the first
     * row. It returns null when the query yields no cursor or when any step throws. An empty
     * cursor makes moveToFirst false and getString throw, which also ends in null.
     */
    private String getImagePath(Uri uri) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    return cursor.getString(column_index);
                } finally {
                    // The finally block closes the cursor after getString has produced the return
                    // value, so the value is still returned and no cursor is left open.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return null;
    }

    /**
     * Copies the image at the Uri's path into a new JPEG named after picCode, turned upright from
     * its EXIF orientation. It records the copy's path in that slot's field and draws it into the
     * slot's thumbnail. If the source file does not exist, it returns with no change and no
     * message.
     */
    private void saveImage(Uri uri, String source, int requestCode) {
        try {
            File image = new File(uri.getEncodedPath());

            if (image.exists()) {
                // The copy gets a new timestamped name rather than reusing the source name. This
                // keeps the copy separate from the camera's output file, which is deleted further
                // down.
                String newImagePath = getExternalFilesDir(Common.FOLDER_PIC)
                        + File.separator + "PIC_" + picCode + Common.sdf.format(System.currentTimeMillis()) + ".jpg";
                Uri newUri = Uri.fromFile(new File(newImagePath));
                ExifInterface exif = new ExifInterface(image.getAbsolutePath());
                int toRotate = 0;
                // Only the three plain rotation tags are mapped. Normal, undefined and the
                // mirrored orientations all leave toRotate at 0, so no turn is applied.
                int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (rotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        toRotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        toRotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        toRotate = 270;
                        break;
                }
                // The full-size image is decoded into memory before rotation. If the file cannot
                // be decoded, bmp is null and the next call on it throws, which the catch turns
                // into the failure toast.
                Bitmap bmp = BitmapFactory.decodeFile(image.getAbsolutePath());
                Matrix m = new Matrix();
                m.postRotate(toRotate);
                // The EXIF rotation is applied to the pixels, since Bitmap.compress writes no EXIF
                // block and the copy, re-encoded at JPEG quality 80, carries none of the source's
                // metadata.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
                // Opened only once the image is read and turned, so a failure before this leaves
                // no open stream and no empty copy.
                FileOutputStream fos = new FileOutputStream(new File(newUri.getPath()));
                // Quality 80 on a 0 to 100 scale trades some detail for a smaller file; the result
                // is the file whose path gets stored.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                // Only the camera's own output file is removed, since this app created it. Gallery
                // originals are left alone. The delete result is printed and otherwise ignored.
                if(source.equals(Common.SOURCE_CAMERA)){
                    System.out.println(new File(uri.getPath()).delete());
                }
                // The slot comes from the picCode field, not from the requestCode argument, so the
                // field has to still match the launch that produced this result.
                switch (picCode) {
                    case POWER_IMAGE:
                        powerImage = newUri.getEncodedPath();
                        // Most slots show a 400x300 thumbnail made by getCompressedImage, built
                        // from the copy just written.
                        imgPowerAvailable.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case PLUG_IMAGE:
                        plugImage = newUri.getEncodedPath();
                        imgPlug.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case EARTH_IMAGE:
                        earthImage = newUri.getEncodedPath();
                        imgEarth.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case CEILING_IMAGE:
                        ceilingImage = newUri.getEncodedPath();
                        imgCeiling.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case DOOR_IMAGE:
                        doorImage = newUri.getEncodedPath();
                        imgDoor.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case WINDOW_IMAGE:
                        windowImage = newUri.getEncodedPath();
                        imgWindow.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case CURTAIN_IMAGE:
                        curtainImage = newUri.getEncodedPath();
                        imgCurtain.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case WALL_IMAGE:
                        wallImage = newUri.getEncodedPath();
                        imgWall.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case FLOOR_IMAGE:
                        floorImage = newUri.getEncodedPath();
                        imgFloor.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    case FANS_IMAGE:
                        fansImage = newUri.getEncodedPath();
                        // The fans and lights slots set the copy's Uri straight on the view, so
                        // the ImageView decodes the full-size copy itself instead of a 400x300
                        // thumbnail.
                        imgFan.setImageURI(newUri);
                        break;
                    case LIGHTS_IMAGE:
                        lightsImage = newUri.getEncodedPath();
                        imgLight.setImageURI(newUri);
                        break;
                    case SEATS_IMAGE:
                        seatsImage = newUri.getEncodedPath();
                        imgSeat.setImageBitmap(getCompressedImage(getApplicationContext(), newUri));
                        break;
                    default:
                        // A code outside 101 to 112 stores no path, but the copy has already been
                        // written to disk and picIndex still goes up.
                        Toast.makeText(this, "Error Saving image..", Toast.LENGTH_SHORT).show();
                }
                picIndex++;
            }
        } catch (Exception e) {
            // Any failure during reading, rotating, writing or drawing lands here; the slot keeps
            // whatever path it held before.
            e.printStackTrace(System.out);
            Toast.makeText(this, "Failed to save image..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefills the form from the stored record for the current school code, if there is one. Only
     * the known codes check a button, so a stored -1 leaves that group unchecked and submit will
     * ask for it again. Photo paths are copied into the slot fields without drawing thumbnails, so
     * those slots pass submit's photo checks while their ImageViews keep their layout content.
     */
    private void loadData() {
        // Any exception stops the prefill where it happened and is only printed, so the form opens
        // with whatever fields were set up to that point.
        try{
            Database db = Database.getInstance(this);
            // The record is looked up by the same preference key that submit writes into the
            // "dise" column.
            ModelSurveyRecord survey = db.getSurveyRecord(PreferenceManager.getDefaultSharedPreferences(this).getString(Common.DISE, null));
            if(survey!=null){
                int lPower = survey.getPowerAvailability();
                if(lPower==1){
                    rbPowerY.setChecked(true);
                }else if(lPower==0){
                    // Stored 0 means no or bad, so it checks the second button of the pair; any
                    // other value besides 1 checks nothing.
                    rbPowerN.setChecked(true);
                }
                etPowerRemark.setText(survey.getPowerRemark());
                powerImage = survey.getPowerImage();
                int lPlug = survey.getPlugPoint();
                if(lPlug==1){
                    rbPlugY.setChecked(true);
                }else if(lPlug==0){
                    rbPlugN.setChecked(true);
                }
                etPlugRemark.setText(survey.getPlugRemark());
                plugImage = survey.getPlugImage();
                int lEarth = survey.getEarthing();
                if(lEarth==1){
                    rbEarthY.setChecked(true);
                }else if(lEarth==0){
                    rbEarthN.setChecked(true);
                }
                etEarthRemark.setText(survey.getEarthingRemark());
                earthImage = survey.getEarthingImage();
                int lCeiling = survey.getCeiling();
                // Type codes mirror submit: 1, 2 and 3 select the first, second and third option.
                // For example, a stored ceiling value of 2 checks the tile button.
                if(lCeiling==1){
                    rbCeilingRCC.setChecked(true);
                }else if(lCeiling==2){
                    rbCeilingTile.setChecked(true);
                }else if(lCeiling==3){
                    rbCeilingSheet.setChecked(true);
                }
                etCeilingRemark.setText(survey.getCeilingRemark());
                ceilingImage = survey.getCeilingImage();
                int lDoor = survey.getDoor();
                if(lDoor==1){
                    rbDoorMetal.setChecked(true);
                }else if(lDoor==2){
                    rbDoorWood.setChecked(true);
                }else if(lDoor==3){
                    rbDoorPlastic.setChecked(true);
                }
                int lDoorCon = survey.getDoorStatus();
                if(lDoorCon==1){
                    rbDoorG.setChecked(true);
                }else if(lDoorCon==0){
                    rbDoorB.setChecked(true);
                }
                etDoorRemark.setText(survey.getDoorRemark());
                doorImage = survey.getDoorImage();
                int lWindow = survey.getWindow();
                if(lWindow==1){
                    rbWindowMetal.setChecked(true);
                }else if(lWindow==2){
                    rbWindowWood.setChecked(true);
                }else if(lWindow==3){
                    rbWindowGrill.setChecked(true);
                }
                int lWindowCon = survey.getWindowStatus();
                if(lWindowCon==1){
                    rbWindowG.setChecked(true);
                }else if(lWindowCon==0){
                    rbWindowB.setChecked(true);
                }
                etWindowRemark.setText(survey.getWindowRemark());
                windowImage = survey.getWindowImage();
                int lCurtain = survey.getCurtains();
                if(lCurtain==1){
                    rbCurtainY.setChecked(true);
                }else if(lCurtain==0){
                    rbCurtainN.setChecked(true);
                }
                etCurtainRemark.setText(survey.getCurtainRemarks());
                curtainImage = survey.getCurtainImage();
                int lWall = survey.getWalls();
                if(lWall==1){
                    rbWallY.setChecked(true);
                }else if(lWall==0){
                    rbWallN.setChecked(true);
                }
                etWallRemark.setText(survey.getWallsRemark());
                wallImage = survey.getWallsImage();
                int lFloor = survey.getFloor();
                if(lFloor==1){
                    rbFloorTile.setChecked(true);
                }else if(lFloor==2){
                    rbFloorPCC.setChecked(true);
                }else if(lFloor==3){
                    rbFloorOther.setChecked(true);
                }
                int lFloorCon = survey.getFloorStatus();
                if(lFloorCon==1){
                    rbFloorG.setChecked(true);
                }else if(lFloorCon==0){
                    rbFloorB.setChecked(true);
                }
                etFloorRemark.setText(survey.getFloorRemark());
                floorImage = survey.getFloorImage();
                int lFans = survey.getFans();
                if(lFans==1){
                    rbFansY.setChecked(true);
                }else if(lFans==0){
                    rbFansN.setChecked(true);
                }
                // A stored count of 4 shows as "4". The -1 used for blank stays out of the field,
                // so a save without changes writes -1 back.
                if(survey.getFansCount()>=0){
                    etFansCount.setText(String.valueOf(survey.getFansCount()));
                }
                etFansRemark.setText(survey.getFansRemarks());
                fansImage = survey.getFansImage();
                int lLights = survey.getLights();
                if(lLights==1){
                    rbLightsY.setChecked(true);
                }else if(lLights==0){
                    rbLightsN.setChecked(true);
                }
                if(survey.getLightsCount()>=0){
                    etLightsCount.setText(String.valueOf(survey.getLightsCount()));
                }
                etLightsRemark.setText(survey.getLightsRemarks());
                lightsImage = survey.getLightsImage();
                int lSeats = survey.getSeats();
                if(lSeats==1){
                    rbSeatY.setChecked(true);
                }else if(lSeats==0){
                    rbSeatN.setChecked(true);
                }
                etSeatsRemark.setText(survey.getSeatsRemark());
                seatsImage = survey.getSeatsImage();
            }
        }catch (Exception e){
            e.printStackTrace(System.out);
        }
    }

    /**
     * Inserts the bitmap into the device's shared image collection under the given name through
     * MediaStore and returns the Uri that MediaStore reports for the new entry, parsed from its
     * string form.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage, String imageName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, imageName, null);
        return Uri.parse(path);
    }

    /**
     * Loads the image behind the Uri through the content resolver and scales it to exactly
     * 400x300, ignoring its aspect ratio, with no filtering. A 3000x4000 portrait copy is
     * therefore squeezed into a landscape box. It returns null on any failure, and
     * setImageBitmap(null) then clears the thumbnail.
     */
    public static Bitmap getCompressedImage(Context context, Uri imageUri) {
        Bitmap bitmap;
        try {
            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            bitmap = Bitmap.createScaledBitmap(originalBitmap, 400, 300, false);
            ByteArrayOutputStream baOS = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baOS);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            bitmap = null;
        }
        return bitmap;
    }
}
