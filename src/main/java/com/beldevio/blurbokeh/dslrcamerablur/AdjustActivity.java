/*
 * Lets the user tune the blurred photo held in Glob.handblurfinalbmp with brightness, hue,
 * saturation, contrast and glow bars, then passes the result on. init looks up the views, sets
 * each bar's range and listener, and registers this activity as the click handler for every tool
 * row. Brightness sets a color filter on the ImageView. The hue, saturation, contrast and glow
 * bars instead redraw the shared source bitmap through a ColorMatrix into a new bitmap and show
 * that. Done copies what the rlsave layout shows into Glob.adjustfinalbmp and opens BokehActivity,
 * so the two static Glob fields carry the image between screens.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Acts as its own click listener, so every tool row reaches onClick, which picks the action by the
 * view's id.
 */
public class AdjustActivity extends Activity implements View.OnClickListener{

	//views.....................
	ImageView image;
	/**
	 * Tool rows that work as buttons; each maps to one case in onClick.
	 */
	LinearLayout back,brightness,hue,saturation,contrast,temprature,glow,done;
	/**
	 * One bar per tool; after a tool is tapped only its bar stays visible.
	 */
	SeekBar seekbrightness,seekhue,seeksaturation,seekcontrast,seektemprature,seekglow;
	/**
	 * The labels and the icons below come in pairs per tool, and the activeColor methods tint each
	 * pair together to mark the selected tool.
	 */
	TextView brightnesstxt,huetxt,saturaiontxt,contrasttxt,tempraturetxt,glowtxt;
	ImageView ivbrightness,ivhue,ivsaturation,ivcontrast,ivtemprature,ivglow,ivdone;

	//colors......................
	int activeColor,deactiveColor;
	
	//Animation......
	Animation slide_up;
	
	//save image
	RelativeLayout rlsave;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust);
		
		// init must run after setContentView, because every findViewById in it searches the layout
		// inflated just above.
		init();

		
	}

	/**
	 * Covers the deprecated Resources.getColor(int) calls used for the two tint colors.
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		
		//initilize views.......
		image = (ImageView) findViewById(R.id.image);
		back = (LinearLayout) findViewById(R.id.back);
		brightness = (LinearLayout) findViewById(R.id.Brightness);
		hue = (LinearLayout) findViewById(R.id.Hue);
		saturation = (LinearLayout) findViewById(R.id.Saturation);
		contrast = (LinearLayout) findViewById(R.id.Contrast);
		temprature = (LinearLayout) findViewById(R.id.Temprature);
		glow = (LinearLayout) findViewById(R.id.Glow);
		done = (LinearLayout) findViewById(R.id.Done);
		
		//for save image
		rlsave = (RelativeLayout) findViewById(R.id.rlsave);
		
		
		//initilize seek bar
		seekbrightness = (SeekBar) findViewById(R.id.seekbrightness);
		seekhue = (SeekBar) findViewById(R.id.seekhue);
		seeksaturation = (SeekBar) findViewById(R.id.seeksaturation);
		seekcontrast = (SeekBar) findViewById(R.id.seekcontrast);
		seektemprature = (SeekBar) findViewById(R.id.seektemprature);
		seekglow = (SeekBar) findViewById(R.id.seekglow);
		
		
		//initilize Text View....
		brightnesstxt = (TextView) findViewById(R.id.brightnesstext);
		huetxt = (TextView) findViewById(R.id.huetext);
		saturaiontxt = (TextView) findViewById(R.id.saturationtext);
		contrasttxt = (TextView) findViewById(R.id.contrasttext);
		tempraturetxt = (TextView) findViewById(R.id.tempraturetext);
		glowtxt = (TextView) findViewById(R.id.glowtext);
		
		//initilize image Views
		ivbrightness = (ImageView) findViewById(R.id.ivbrightness);
		ivhue = (ImageView) findViewById(R.id.ivhue);
		ivsaturation = (ImageView) findViewById(R.id.ivsaturation);
		ivcontrast = (ImageView) findViewById(R.id.ivcontrast);
		ivtemprature = (ImageView) findViewById(R.id.ivtemprature);
		ivglow = (ImageView) findViewById(R.id.ivglow);
		ivdone = (ImageView) findViewById(R.id.ivdone);
		

		// load Animation
		slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);
		
		
		// initilize colors
		activeColor = getResources().getColor(R.color.drawable_active);
		deactiveColor = getResources().getColor(R.color.drawable_deactive);
		
		
		//set click listener
		back.setOnClickListener(this);
		brightness.setOnClickListener(this);
		hue.setOnClickListener(this);
		saturation.setOnClickListener(this);
		contrast.setOnClickListener(this);
		temprature.setOnClickListener(this);
		glow.setOnClickListener(this);
		done.setOnClickListener(this);
		
		//set image
		image.setImageBitmap(Glob.handblurfinalbmp);
		
		
		//set brightness seekbar
		seekbrightness.setProgress(100);
		// The progress is set while max is still the default 100, so 100 is kept. After max
		// becomes 200, that is the midpoint, where setBrightness adds no overlay. The listener is
		// attached afterwards, so no filter applies until the user moves the bar.
		seekbrightness.setMax(200);
		seekbrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
				int brightnessLevel=value;
				// The filter goes on the ImageView, not into the bitmap. It therefore survives
				// when the other bars swap the bitmap, and it combines with whichever of them ran
				// last.
				image.setColorFilter(setBrightness(brightnessLevel));
			}
		});
		
		
		//set hue seekbar
		seekhue.setProgress(50);
		// Starts at 50 before the listener exists, so the image stays unrotated until the user
		// moves this bar.
		seekhue.setMax(255);		
		seekhue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {

		        // Hue, saturation, contrast and glow each start from Glob.handblurfinalbmp rather
		        // than from the shown image. Effects therefore never stack, and moving one bar
		        // replaces the result of the previous one.
		        float huevalue = value/100f;
		        // Progress divided by 100 is used directly as radians, so the bar spans 0 to 2.55
		        // rad, about 146 degrees. At 0 the colors stay unchanged.
		        image.setImageBitmap(setHue(Glob.handblurfinalbmp,huevalue));
				
			}
		});
		
		//set seekbar for saturation
		seeksaturation.setProgress(50);
		seeksaturation.setMax(255);
		seeksaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
				int saturationvalue = value;
				// The raw progress, 0 to 255, goes in unscaled; setSaturation does its own
				// mapping.
				image.setImageBitmap(setSaturation(Glob.handblurfinalbmp, saturationvalue));
			}
		});
		
		//set seekbar for contrast
		seekcontrast.setProgress(50);
		seekcontrast.setMax(255);
		seekcontrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {

				// Progress over 100 gives 0 to 2.55. setContrast adds 1 to this, so the bar only
				// raises contrast, from 1x at 0 to 3.55x at 255.
				float contrast = value/100f;
				image.setImageBitmap(setContrast(Glob.handblurfinalbmp, contrast));				
			}
		});
		
		//seekbar for temprature
		seektemprature.setProgress(50);
		seektemprature.setMax(255);
		seektemprature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
				
			}
		});
		
		// seek bar for glow
		seekglow.setProgress(50);
		seekglow.setMax(255);
		seekglow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
			
				// Dividing by 200 instead of 100 halves the range. setGlow uses the same math as
				// setContrast, so its gain tops out at 2.275x.
				float glow = value/200f;
				image.setImageBitmap(setGlow(Glob.handblurfinalbmp, glow));
				
			}
		});
	}
	
	
	// above 100 lightens with a white overlay, below 100 darkens with a black overlay
	public static PorterDuffColorFilter setBrightness (int brightness){ 
		// Maps 0..200 to an overlay alpha of 0..255 with integer division. For example, 150 gives
		// 50*255/100 = 127 of white, 40 gives 60*255/100 = 153 of black, and 100 gives alpha 0, no
		// change. SRC_ATOP keeps the image's own alpha, so black lands only where the image has
		// pixels. SRC_OVER also paints white over transparent areas.
		if(brightness >= 100){
			int value = (brightness - 100) * 255 / 100; 
			return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER); 
		} else{
			int value = (100 - brightness) * 255 / 100;
			return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
		}
		
	}
	
	//Adjust contrast
	public Bitmap setContrast (Bitmap src, float value) {

	    // Scales R, G and B by newValue around mid-gray; the translate term keeps 127.5 fixed. For
	    // value 0.5, newValue is 1.5 and translate is -63.75, so 127.5 stays 127.5, 200 becomes
	    // 236.25 and 50 becomes 11.25. The filter clamps results to 0..255, and alpha passes
	    // through unchanged.
	    float newValue = value+1.0f;

	    float translate = (-.5f * newValue + .5f) * 255.0f;
	    ColorMatrix cm = new ColorMatrix(new float[] {
	            newValue, 0, 0, 0, translate,
	            0, newValue, 0, 0, translate,
	            0, 0, newValue, 0, translate,
	            0, 0, 0, 1, 0 });

	    // A fresh bitmap of the source's size and config is made on every call, so the source is
	    // never altered. This means one allocation per progress event.
	    Bitmap ret = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

	    Canvas canvas = new Canvas(ret);

	    RectF rect = new RectF();
	    rect.set(0, 0, src.getWidth(), src.getHeight());
	    Paint paint = new Paint();
	    paint.setColorFilter(new ColorMatrixColorFilter(cm));
	    // A null source rect draws the whole source. The destination rect matches its size, so
	    // nothing is scaled.
	    canvas.drawBitmap(src, null, rect, paint);

	    return ret;
	}
	
	
	//Adjust Hue
	public Bitmap setHue(Bitmap bitmap,float value) {
	   	
	   float angle = value;

	        // Rotates colors about the gray axis, with luminance weights 0.213, 0.715 and 0.072
	        // that sum to 1. At angle 0, cos is 1 and sin is 0, and each row reduces to 1 on its
	        // diagonal, which is the identity. For any angle, each row's three weights still sum
	        // to 1, so gray pixels stay gray.
	        float cosVal = (float) Math.cos(angle);
	        float sinVal = (float) Math.sin(angle);
	        float lumR = 0.213f;
	        float lumG = 0.715f;
	        float lumB = 0.072f;
	        float[] mat = new float[]
	           {
	              lumR + cosVal * (1 - lumR) + sinVal * (-lumR),lumG + cosVal * (-lumG) + sinVal * (-lumG),lumB + cosVal * (-lumB) + sinVal * (1 - lumB),0,0,
	              lumR + cosVal * (-lumR) + sinVal * (0.143f),lumG + cosVal * (1 - lumG) + sinVal * (0.140f),lumB + cosVal * (-lumB) + sinVal * (-0.283f),0,0,
	              lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)),lumG + cosVal * (-lumG) + sinVal * (lumG),lumB + cosVal * (1 - lumB) + sinVal * (lumB),0,0,
	              0,0,0,1,0,
	              0,0,0,0,1
	           };

	        // ColorMatrix reads the first 20 values, four rows of five, so the fifth row of mat
	        // has no effect.
	        ColorMatrix cm = new ColorMatrix(mat);
	        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
	       
	        
	        Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
	        Canvas canvas = new Canvas(ret);
	        RectF rect = new RectF();
	        rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

	        Paint paint = new Paint();
	    	paint.setColorFilter(f);
	    	canvas.drawBitmap(bitmap, null, rect, paint);
	    	return ret;
	}
	
	
	//Saturation
	public Bitmap setSaturation(Bitmap bmSource, float value) {
		
	    // Positive input is tripled, then divided by 100 and offset by 1. So 0 gives 1, no change;
	    // 50 gives 2.5; and 255 gives 8.65.
	    float saturation = (value > 0 ) ? value*3f : value ;
	    saturation = (saturation/100)+1;

	    // These weights sum to 1, so every row of the matrix below sums to 1 and grays keep their
	    // value. A factor of 0 would give pure grayscale. For s = 2.5 the red row is 2.0371,
	    // -0.9141, -0.123, which pushes colors away from their gray.
	    float rwgt = 0.3086f;
	    float gwgt = 0.6094f;
	    float bwgt = 0.0820f;

	    float[] mat = new float[]
	    {
	        rwgt * (1 - saturation) + saturation, gwgt * (1 - saturation),              bwgt * (1 - saturation),              0, 0,
	        rwgt * (1 - saturation),              gwgt * (1 - saturation) + saturation, bwgt * (1 - saturation),              0, 0,
	        rwgt * (1 - saturation),              gwgt * (1 - saturation),              bwgt * (1 - saturation) + saturation, 0, 0,
	        0,                                    0,                                    0,                                    1, 0,
	        0,                                    0,                                    0,                                    0, 1
	    };

	    ColorMatrix cm = new ColorMatrix(mat);
	    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);

	    Bitmap ret = Bitmap.createBitmap(bmSource.getWidth(), bmSource.getHeight(), bmSource.getConfig());
	    Canvas canvas = new Canvas(ret);
	    RectF rect = new RectF();
	    rect.set(0, 0, bmSource.getWidth(), bmSource.getHeight());

	    Paint paint = new Paint();
	    paint.setColorFilter(filter);
	    canvas.drawBitmap(bmSource, null, rect, paint);

	    return ret;
	}
	
	
	//set Glow
	public Bitmap setGlow (Bitmap src, float value) {

	    // Same contrast math as setContrast. With the bar's 0 to 1.275 input, 0.25 gives newValue
	    // 1.25 and translate -31.875.
	    float newValue = value+1.0f;

	    float translate = (-.5f * newValue + .5f) * 255.0f;
	    ColorMatrix cm = new ColorMatrix(new float[] {
	            newValue, 0, 0, 0, translate,
	            0, newValue, 0, 0, translate,
	            0, 0, newValue, 0, translate,
	            0, 0, 0, 1, 0 });

	    Bitmap ret = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

	    Canvas canvas = new Canvas(ret);

	    RectF rect = new RectF();
	    rect.set(0, 0, src.getWidth(), src.getHeight());
	    Paint paint = new Paint();
	    paint.setColorFilter(new ColorMatrixColorFilter(cm));
	    canvas.drawBitmap(src, null, rect, paint);

	    return ret;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Takes the default back behavior, leaving Glob.adjustfinalbmp untouched on this path.
			AdjustActivity.super.onBackPressed();
			break;
			
		case R.id.Brightness:
			// Each tool case first retints the icons and labels, then swaps in that tool's bar.
			activeColorBrightness();
			activeseekbar_brightness();
			break;
			
		case R.id.Hue:
			activeColorHue();
			activeseekbar_hue();
			break;
			
			
		case R.id.Saturation:
			activeColorSaturation();
			activeseekbar_saturation();
			break;
			
		case R.id.Contrast:
			activeColorContrast();
			activeseekbar_contrast();
			break;
			
		case R.id.Temprature:
			activeColorTemprature();	
			activeseekbar_temprature();
			break;
		
		case R.id.Glow:
			activeColorGlow();
			activeseekbar_glow();			
			break;
		
		case R.id.Done:
			activeColorDone();		
			
			//save final bitmap
			rlsave.setDrawingCacheEnabled(true);
			// The drawing cache renders rlsave as shown, including the ImageView's current bitmap
			// and brightness filter. createBitmap copies it because the cache belongs to the view
			// and is released when caching is turned off two lines down. The copy must therefore
			// be made before that call.
			Glob.adjustfinalbmp = Bitmap.createBitmap(rlsave.getDrawingCache());
			// Starts the next screen without finishing this one.
			startActivity(new Intent(AdjustActivity.this, BokehActivity.class));
			rlsave.setDrawingCacheEnabled(false);
			break;
		}

	}
	
	/**
	 * Starts the shared slide_up animation on the chosen bar and shows it. The others are hidden
	 * with INVISIBLE rather than GONE, so they keep their space in the layout. The next five
	 * methods follow the same pattern for their own bar.
	 */
	private void activeseekbar_brightness(){
		seekbrightness.startAnimation(slide_up);
		seekbrightness.setVisibility(View.VISIBLE);
		seekhue.setVisibility(View.INVISIBLE);
		seeksaturation.setVisibility(View.INVISIBLE);
		seekcontrast.setVisibility(View.INVISIBLE);
		seektemprature.setVisibility(View.INVISIBLE);
		seekglow.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Same pattern as the brightness method, for the hue bar.
	 */
	private void activeseekbar_hue(){
		seekhue.startAnimation(slide_up);
		seekbrightness.setVisibility(View.INVISIBLE);
		seekhue.setVisibility(View.VISIBLE);
		seeksaturation.setVisibility(View.INVISIBLE);
		seekcontrast.setVisibility(View.INVISIBLE);
		seektemprature.setVisibility(View.INVISIBLE);
		seekglow.setVisibility(View.INVISIBLE);		
	}
	
	/**
	 * Same pattern, for the saturation bar.
	 */
	private void activeseekbar_saturation(){
		seeksaturation.startAnimation(slide_up);
		seekbrightness.setVisibility(View.INVISIBLE);
		seekhue.setVisibility(View.INVISIBLE);
		seeksaturation.setVisibility(View.VISIBLE);
		seekcontrast.setVisibility(View.INVISIBLE);
		seektemprature.setVisibility(View.INVISIBLE);
		seekglow.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Same pattern, for the contrast bar.
	 */
	private void activeseekbar_contrast(){
		seekcontrast.startAnimation(slide_up);
		seekbrightness.setVisibility(View.INVISIBLE);
		seekhue.setVisibility(View.INVISIBLE);
		seeksaturation.setVisibility(View.INVISIBLE);
		seekcontrast.setVisibility(View.VISIBLE);
		seektemprature.setVisibility(View.INVISIBLE);
		seekglow.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Shows the temperature bar. Its listener body is empty, so moving it does not change the
	 * image.
	 */
	private void activeseekbar_temprature(){
		seektemprature.startAnimation(slide_up);
		seekbrightness.setVisibility(View.INVISIBLE);
		seekhue.setVisibility(View.INVISIBLE);
		seeksaturation.setVisibility(View.INVISIBLE);
		seekcontrast.setVisibility(View.INVISIBLE);
		seektemprature.setVisibility(View.VISIBLE);
		seekglow.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Same pattern, for the glow bar.
	 */
	private void activeseekbar_glow(){
		seekglow.startAnimation(slide_up);
		seekbrightness.setVisibility(View.INVISIBLE);
		seekhue.setVisibility(View.INVISIBLE);
		seeksaturation.setVisibility(View.INVISIBLE);
		seekcontrast.setVisibility(View.INVISIBLE);
		seektemprature.setVisibility(View.INVISIBLE);
		seekglow.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Gives the brightness icon and label activeColor and the other five pairs deactiveColor.
	 * ImageView.setColorFilter(int) tints with SRC_ATOP, so icon shapes keep their alpha. The five
	 * methods after this one do the same for their own tool.
	 */
	private void activeColorBrightness(){
		
		ivbrightness.setColorFilter(activeColor);
		brightnesstxt.setTextColor(activeColor);
		
		ivhue.setColorFilter(deactiveColor);
		huetxt.setTextColor(deactiveColor);
		
		ivsaturation.setColorFilter(deactiveColor);
		saturaiontxt.setTextColor(deactiveColor);
		
		ivcontrast.setColorFilter(deactiveColor);
		contrasttxt.setTextColor(deactiveColor);
		
		ivtemprature.setColorFilter(deactiveColor);
		tempraturetxt.setTextColor(deactiveColor);
		
		ivglow.setColorFilter(deactiveColor);
		glowtxt.setTextColor(deactiveColor);
	}
	
	private void activeColorHue(){
		
		ivbrightness.setColorFilter(deactiveColor);
		brightnesstxt.setTextColor(deactiveColor);
			
		ivhue.setColorFilter(activeColor);
		huetxt.setTextColor(activeColor);
			
		ivsaturation.setColorFilter(deactiveColor);
		saturaiontxt.setTextColor(deactiveColor);
			
		ivcontrast.setColorFilter(deactiveColor);
		contrasttxt.setTextColor(deactiveColor);
			
		ivtemprature.setColorFilter(deactiveColor);
		tempraturetxt.setTextColor(deactiveColor);
		
		ivglow.setColorFilter(deactiveColor);
		glowtxt.setTextColor(deactiveColor);
	}
	
	
	private void activeColorSaturation(){
		
		ivbrightness.setColorFilter(deactiveColor);
		brightnesstxt.setTextColor(deactiveColor);
			
		ivhue.setColorFilter(deactiveColor);
		huetxt.setTextColor(deactiveColor);
			
		ivsaturation.setColorFilter(activeColor);
		saturaiontxt.setTextColor(activeColor);
			
		ivcontrast.setColorFilter(deactiveColor);
		contrasttxt.setTextColor(deactiveColor);
			
		ivtemprature.setColorFilter(deactiveColor);
		tempraturetxt.setTextColor(deactiveColor);
		
		ivglow.setColorFilter(deactiveColor);
		glowtxt.setTextColor(deactiveColor);
	}
	
	private void activeColorContrast(){
		
		ivbrightness.setColorFilter(deactiveColor);
		brightnesstxt.setTextColor(deactiveColor);
			
		ivhue.setColorFilter(deactiveColor);
		huetxt.setTextColor(deactiveColor);
			
		ivsaturation.setColorFilter(deactiveColor);
		saturaiontxt.setTextColor(deactiveColor);
			
		ivcontrast.setColorFilter(activeColor);
		contrasttxt.setTextColor(activeColor);
			
		ivtemprature.setColorFilter(deactiveColor);
		tempraturetxt.setTextColor(deactiveColor);
		
		ivglow.setColorFilter(deactiveColor);
		glowtxt.setTextColor(deactiveColor);
	}
	
	
	/**
	 * Same as the other activeColor methods, but for the temperature pair.
	 */
	private void activeColorTemprature(){
		
		ivbrightness.setColorFilter(deactiveColor);
		brightnesstxt.setTextColor(deactiveColor);
			
		ivhue.setColorFilter(deactiveColor);
		huetxt.setTextColor(deactiveColor);
			
		ivsaturation.setColorFilter(deactiveColor);
		saturaiontxt.setTextColor(deactiveColor);
			
		ivcontrast.setColorFilter(deactiveColor);
		contrasttxt.setTextColor(deactiveColor);
			
		ivtemprature.setColorFilter(activeColor);
		tempraturetxt.setTextColor(activeColor);

		ivglow.setColorFilter(deactiveColor);
		glowtxt.setTextColor(deactiveColor);
		
	}
	
	private void activeColorGlow(){
		
		ivbrightness.setColorFilter(deactiveColor);
		brightnesstxt.setTextColor(deactiveColor);
			
		ivhue.setColorFilter(deactiveColor);
		huetxt.setTextColor(deactiveColor);
			
		ivsaturation.setColorFilter(deactiveColor);
		saturaiontxt.setTextColor(deactiveColor);
			
		ivcontrast.setColorFilter(deactiveColor);
		contrasttxt.setTextColor(deactiveColor);
			
		ivtemprature.setColorFilter(deactiveColor);
		tempraturetxt.setTextColor(deactiveColor);

		ivglow.setColorFilter(activeColor);
		glowtxt.setTextColor(activeColor);
		
	}
	
	/**
	 * The only method that sets ivdone; none of the tool methods reset it to deactiveColor.
	 */
	private void activeColorDone(){
		ivdone.setColorFilter(activeColor);
		
		ivbrightness.setColorFilter(deactiveColor);
		brightnesstxt.setTextColor(deactiveColor);
			
		ivhue.setColorFilter(deactiveColor);
		huetxt.setTextColor(deactiveColor);
			
		ivsaturation.setColorFilter(deactiveColor);
		saturaiontxt.setTextColor(deactiveColor);
			
		ivcontrast.setColorFilter(deactiveColor);
		contrasttxt.setTextColor(deactiveColor);
			
		ivtemprature.setColorFilter(deactiveColor);
		tempraturetxt.setTextColor(deactiveColor);
			
		ivglow.setColorFilter(deactiveColor);
		glowtxt.setTextColor(deactiveColor);
	}
}
