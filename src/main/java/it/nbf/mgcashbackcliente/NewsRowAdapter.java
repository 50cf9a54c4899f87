/*
 * Binds news items to list rows. getView hands each position to bindRowView, which inflates a new
 * row or reuses a recycled one, caches the row's child views in a ViewHolder, and then shows or
 * hides parts of the row according to the item's details flag and two-digit type code. Types come
 * in pairs: the first of each pair also shows a clickable social icon that opens a post, event or
 * status outside the app, while the second hides it. Images come from Picasso, from a file in app
 * storage, or from the bundled logo rounded by createRoundedBitmap, and every size goes through
 * dpToPx. Colours are read from default shared preferences with a string resource prefix, and
 * resource values are used whenever parsing fails.
 */
package it.nbf.mgcashbackcliente;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.nbf.applibrary.HostActivity;
import it.nbf.applibrary.NewsItem;

import java.io.FileInputStream;
import java.util.List;

/**
 * Rows are built by bindRowView from newsrow_layout, because getView is overridden; the resourceId
 * handed to ArrayAdapter is not what shapes these rows.
 */
public class NewsRowAdapter extends ArrayAdapter<NewsItem>{
	/**
	 * Context given to the constructor; used to read preferences, decode the bundled logo, start
	 * view intents and build the error dialogs.
	 */
	Context context;
	/**
	 * Host activity; used to load the social icon drawables and to open the image files kept in
	 * app storage for types 07 and 13.
	 */
	HostActivity hostContext;
	 
    /**
     * items becomes the backing list that getItem reads from; hcontext must be non-null before any
     * row showing a social icon or a stored 07/13 image is bound.
     */
    public NewsRowAdapter(Context context, int resourceId, List<NewsItem> items, HostActivity hcontext) {
        super(context, resourceId, items);
        this.context =context;
        this.hostContext = hcontext;
       
    }
    
    /**
     * Returns a new ARGB_8888 bitmap of the input's size with corners rounded by radius pixels and
     * an outline of strokeWidth in strokeColor; the input bitmap is only read. Every caller here
     * passes the bundled logo with white, radius 5 and width 0.
     */
    public static Bitmap createRoundedBitmap(Bitmap bitmap, String strokeColor, int radius, int strokeWidth,Context context) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Clears the new bitmap to fully transparent so that everything outside the rounded shape
        // stays transparent after the SRC_IN step.
        canvas.drawARGB(0, 0, 0, 0);
        // The white rounded rectangle only serves as a mask; its coverage, not its colour, decides
        // where the image survives.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps source pixels only where the destination already has coverage, so a 100x100
        // logo with radius 5 loses the area outside the 5 px arc in each corner.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // An unparseable colour string leaves the paint white, so the outline is then drawn in
        // white.
        try {
            paint.setColor(Color.parseColor(strokeColor)); // border color
        } catch (Exception e) {
            // invalid color: keep the current one
        }
        // The outline follows the same rounded rectangle; Android centres strokes on the path, so
        // half of strokeWidth falls outside the bitmap edge.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth); // border width
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return outputBitmap;
    }
    
    /**
     * Converts dp to pixels as dp times the horizontal physical dpi divided by 160
     * (DENSITY_DEFAULT), rounded to the nearest int; for example 110 dp on a screen reporting xdpi
     * 320 gives round(110 * 2.0) = 220 px.
     */
    public int dpToPx(int dp)
    {
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
	    return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
    
    /**
     * Holds the row's child views so a recycled row needs no more findViewById lookups; one
     * instance is stored as the tag of each inflated row.
     */
    private class ViewHolder {
    	    public TextView titleText;
    		public TextView descriptionText;
    		public ImageView socialIcon;
    		public LinearLayout mainLogoLayout;
    		public LinearLayout logoLayout;
    		public ImageView logoImage;
    		public LinearLayout socialIconLayout;
    		public LinearLayout mainLayout;
    		public LinearLayout dataLayout;
    }
   
	/**
	 * Builds or refreshes the row for position and returns it. Because rows are recycled, each
	 * branch sets the visibility of the parts it uses, and the shared colours are applied last to
	 * whichever row is returned.
	 */
	@SuppressLint("InflateParams")
	public View bindRowView (final int position,View convertView, ViewGroup parent){
		
		// The item is also read by the click listener created below, so it must stay unassigned
		// after this line.
		NewsItem newsItem = getItem(position);
		// Preferences hold the colour overrides and, for types 04 and 07, the keys that locate
		// each item's image.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ViewHolder holder = null;
        
        // first time, or when new records will be displayed
        if (convertView == null) {
           
        	 LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	 // Inflating with a null parent means layout attributes on the layout's root are not
        	 // applied; the lint warning for this is suppressed on the method.
        	 convertView = inflater.inflate(R.layout.newsrow_layout, null);
             // configures record (ViewHolder) for record
             holder = new ViewHolder();
             holder.titleText =(TextView) convertView.findViewById(R.id.newsrow_txtTitolo);
             holder.descriptionText =(TextView) convertView.findViewById(R.id.newsrow_txtDescr);
             holder.socialIcon =(ImageView) convertView.findViewById(R.id.newsrow_imgLogoSocial);
             holder.mainLogoLayout =(LinearLayout) convertView.findViewById(R.id.newsrow_mainlogoLayout);
             holder.logoLayout =(LinearLayout) convertView.findViewById(R.id.newsrow_logoLayout);
             holder.logoImage =(ImageView) convertView.findViewById(R.id.newsrow_imgLogoLayout);
             holder.socialIconLayout =(LinearLayout) convertView.findViewById(R.id.newsrow_imgLogoSocialLayout);
             holder.mainLayout =(LinearLayout) convertView.findViewById(R.id.newsrow_mainLayout);
             holder.dataLayout =(LinearLayout) convertView.findViewById(R.id.newsrow_dataLayout);
             
             // Applies the bc02 colour filter to the ic_fblist drawable; if the preference value,
             // once prefixed, does not parse as a colour, the lbl_bc02 resource value is used
             // instead.
             try {
				convertView.getResources().getDrawable(R.drawable.ic_fblist).setColorFilter(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+prefs.getString("pref_bc02", convertView.getResources().getString(R.string.lbl_bc02))), PorterDuff.Mode.SRC_ATOP);
			} catch (Exception e) {
				convertView.getResources().getDrawable(R.drawable.ic_fblist).setColorFilter(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+convertView.getResources().getString(R.string.lbl_bc02)), PorterDuff.Mode.SRC_ATOP);
			}
         
             // Same tinting and fallback for the ic_twlist drawable.
             try {
            		convertView.getResources().getDrawable(R.drawable.ic_twlist).setColorFilter(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+prefs.getString("pref_bc02", convertView.getResources().getString(R.string.lbl_bc02))), PorterDuff.Mode.SRC_ATOP);
   			} catch (Exception e) {
   				convertView.getResources().getDrawable(R.drawable.ic_twlist).setColorFilter(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+convertView.getResources().getString(R.string.lbl_bc02)), PorterDuff.Mode.SRC_ATOP);
   			}
             
             // The holder travels with the view, so the else branch can recover it from the tag
             // when the list hands back a recycled row.
             convertView.setTag(holder);

         } else {
             // reuse holder for performance improvement
             holder = (ViewHolder) convertView.getTag();
         }
   
        // rows flagged "S" show the full content, the others only a centered title
    	if (newsItem.getShowDetails().equals("S")) 
    	{
    		// Everything is first made visible and the title is reset, because the row may last
    		// have shown another type or a title-only row; each type branch then hides what it
    		// doesn't use.
    		holder.titleText.setVisibility(View.VISIBLE);
    		holder.descriptionText.setVisibility(View.VISIBLE);
            holder.logoLayout.setVisibility(View.VISIBLE);
            holder.mainLogoLayout.setVisibility(View.VISIBLE);
            holder.socialIcon.setVisibility(View.VISIBLE);
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.socialIconLayout.setVisibility(View.VISIBLE);
            holder.dataLayout.setVisibility(View.VISIBLE);
            // Links are re-enabled here because the second type of each pair turns them off.
            holder.descriptionText.setLinksClickable(true);
            // A recycled row without details had a centred, padded title.
            holder.titleText.setGravity(Gravity.TOP | Gravity.START);
            holder.titleText.setPadding(0, 0, 0, 0);
    		// Type 01 shows only title and description, hiding every logo and social part.
    		if (newsItem.getType().equals("01"))
    		{
    			holder.titleText.setText(newsItem.getTitle());
    			holder.descriptionText.setText(newsItem.getDescription());
    			holder.logoLayout.setVisibility(View.GONE);
    			holder.mainLogoLayout.setVisibility(View.GONE);
    			holder.socialIcon.setVisibility(View.GONE);
    			holder.logoImage.setVisibility(View.GONE);
    			holder.socialIconLayout.setVisibility(View.GONE);
    		} else if (newsItem.getType().equals("02") || newsItem.getType().equals("08")){
    			holder.titleText.setText(newsItem.getTitle());
    			holder.logoLayout.setVisibility(View.GONE);
    			holder.mainLogoLayout.setVisibility(View.GONE);
    			holder.logoImage.setVisibility(View.GONE);
    			if (!newsItem.getType().equals("02")) {
    				holder.socialIconLayout.setVisibility(View.GONE);
    				holder.socialIcon.setVisibility(View.GONE);
    				holder.descriptionText.setLinksClickable(false);
    			} else {
    				holder.socialIconLayout.setVisibility(View.VISIBLE);
    				holder.socialIcon.setVisibility(View.VISIBLE);
    				holder.socialIcon.setBackgroundDrawable(hostContext.getResources().getDrawable(R.drawable.ic_fblist));
    			}
    			
    			holder.descriptionText.setText(newsItem.getDescription());
    		} else if (newsItem.getType().equals("03") || newsItem.getType().equals("09")){
    			holder.titleText.setText(newsItem.getTitle());
    			holder.logoImage.setVisibility(View.VISIBLE);
    			holder.mainLogoLayout.setVisibility(View.VISIBLE);
    			if (newsItem.getType().equals("03")) {
    				holder.socialIconLayout.setVisibility(View.VISIBLE);
    				holder.socialIcon.setVisibility(View.VISIBLE);
    				holder.socialIcon.setBackgroundDrawable(hostContext.getResources().getDrawable(R.drawable.ic_fblist));    				
    			}
    			else {
    				holder.socialIconLayout.setVisibility(View.GONE);
    				holder.socialIcon.setVisibility(View.GONE);
    				holder.descriptionText.setLinksClickable(false);
    			}
    			holder.descriptionText.setText(newsItem.getDescription());
    			
    			
    			// A null URL and an empty string both take this path and show the rounded bundled
    			// logo.
    			if (newsItem.getImageUrl() == null || newsItem.getImageUrl().equals("")) {
    				holder.mainLogoLayout.setVisibility(View.VISIBLE);
    				holder.logoLayout.setVisibility(View.VISIBLE);
  	 	            // The logo box is fixed at 110 dp square, which is 110 px on a screen
  	 	            // reporting xdpi 160.
  	 	            LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(dpToPx(110), dpToPx(110));
  	 	           holder.logoLayout.setLayoutParams(lparams);
  	           
 	 	           Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
  	                   R.drawable.logo);
 	 	           bitmap = createRoundedBitmap(bitmap, "#FFFFFF", 5, 0,context);
 	 	           holder.logoImage.setImageBitmap(bitmap);
    			} else {
    				try {
     	 	            holder.mainLogoLayout.setVisibility(View.VISIBLE);
     	 	            holder.logoLayout.setVisibility(View.VISIBLE);
     	 	            
     	 	            LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(dpToPx(110), dpToPx(110));
     	 	           holder.logoLayout.setLayoutParams(lparams);
     	 	           
     	 	          // Picasso loads the URL into the image view asynchronously, so only an
     	 	          // exception thrown by this call itself reaches the catch, which then shows
     	 	          // the rounded bundled logo.
     	 	          Picasso.with(getContext()).load(newsItem.getImageUrl()).into(holder.logoImage);
     	 	         } catch (Exception ex) {
     	 	            holder.mainLogoLayout.setVisibility(View.VISIBLE);
     	 	            holder.logoLayout.setVisibility(View.VISIBLE);
     	 	            
     	 	            LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(dpToPx(110), dpToPx(110));
     	 	           holder.logoLayout.setLayoutParams(lparams);
     	           
    	 	           Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
     	                   R.drawable.logo);
    	 	           bitmap = createRoundedBitmap(bitmap, "#FFFFFF", 5, 0,context);
    	 	           holder.logoImage.setImageBitmap(bitmap);
     	           } 
     			}	
    		} else if (newsItem.getType().equals("05") || newsItem.getType().equals("11")) {
    			holder.titleText.setText(newsItem.getTitle());
    			holder.logoLayout.setVisibility(View.GONE);
    			holder.mainLogoLayout.setVisibility(View.GONE);
    			holder.logoImage.setVisibility(View.GONE);
    			if (!newsItem.getType().equals("05")) {
    				holder.socialIconLayout.setVisibility(View.GONE);
    				holder.socialIcon.setVisibility(View.GONE);
    				holder.descriptionText.setLinksClickable(false);
    			} else {
    				holder.socialIconLayout.setVisibility(View.VISIBLE);
    				holder.socialIcon.setVisibility(View.VISIBLE);
    				holder.socialIcon.setBackgroundDrawable(hostContext.getResources().getDrawable(R.drawable.ic_fblist));
    				
    			}
    			holder.descriptionText.setText(newsItem.getDescription());
    		} else if (newsItem.getType().equals("04") || newsItem.getType().equals("10"))
    		{
    			holder.titleText.setText(newsItem.getTitle());
    			holder.socialIcon.setVisibility(View.GONE);
    			holder.socialIconLayout.setVisibility(View.GONE);
    			// 04 keeps the social icon in a column 110 dp wide and full height; 10 hides it
    			// and the data layout too.
    			if(newsItem.getType().equals("04")) {
    				holder.socialIconLayout.setVisibility(View.VISIBLE);
      	 	        LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(dpToPx(110), LinearLayout.LayoutParams.MATCH_PARENT);
      	 	        holder.socialIconLayout.setLayoutParams(lparams);
      	 	        
    				holder.socialIcon.setVisibility(View.VISIBLE);
    				holder.socialIcon.setBackgroundDrawable(hostContext.getResources().getDrawable(R.drawable.ic_fblist));
    				
    			} else {
					holder.socialIconLayout.setVisibility(View.GONE);
					holder.socialIcon.setVisibility(View.GONE);
					holder.descriptionText.setLinksClickable(false);
					holder.dataLayout.setVisibility(View.GONE);    				
    			}
    			holder.descriptionText.setText(newsItem.getDescription());
    			Bitmap bitmap;
    			if (newsItem.getImageUrl() == null || newsItem.getImageUrl().equals("")) {
    				// Weights of 0.01 for the data layout and 1.0 for the logo container hand the
    				// logo 1.0 / 1.01 of the leftover width, about 99 percent.
    				LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.01F);
  	 	            holder.dataLayout.setLayoutParams(lparams);
    				
 	 	            lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
 	 	           holder.mainLogoLayout.setLayoutParams(lparams);
    				
  	 	            holder.mainLogoLayout.setVisibility(View.VISIBLE);
     	 	        holder.logoLayout.setVisibility(View.VISIBLE);
     	 	        
     	 	        lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(110));
     	 	        holder.logoLayout.setLayoutParams(lparams);
     	 	        
     	 	      // With adjustViewBounds off, CENTER_CROP fills the full-width 110 dp box and
     	 	      // crops the logo instead of resizing the box to the logo's aspect ratio.
     	 	      holder.logoImage.setAdjustViewBounds(false);
 	 	           bitmap = BitmapFactory.decodeResource(context.getResources(),
  	                   R.drawable.logo);
 	 	           holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
 	 	          holder.logoImage.setImageDrawable(new BitmapDrawable(bitmap));     	 	       
  	 	           
  	 	           // The rounded version then replaces the drawable set just above as the image
  	 	           // content.
  	 	           bitmap = createRoundedBitmap(bitmap, "#FFFFFF", 5, 0,context);
  	 	           holder.logoImage.setImageBitmap(bitmap);
    			} else {
    				
    				try
    				{
	 	    	       LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.01F);
	 	    	    	
	 	 	            holder.dataLayout.setLayoutParams(lparams);
	 	 	            
	 	 	            lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
	 	 	           holder.mainLogoLayout.setLayoutParams(lparams);
	 	 	            
	 	 	            holder.mainLogoLayout.setVisibility(View.VISIBLE);
	     	 	        holder.logoLayout.setVisibility(View.VISIBLE);
	     	 	        
	     	 	        lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(110));
	     	 	        holder.logoLayout.setLayoutParams(lparams);
	 	           
	 	           // The banner URL here comes from a preference, not from the item's image URL:
	 	           // for id 42 the key is pref_news42_url. An absent key yields an empty string,
	 	           // which Picasso rejects by throwing, so the catch shows the bundled logo.
	 	           Picasso.with(getContext()).load(prefs.getString("pref_news"+ newsItem.getId()+"_url", "")).into(holder.logoImage);
    				} catch (Exception ex) {
	 	    	       // The fallback repeats the layout of the branch without a URL and shows the
	 	    	       // rounded bundled logo.
	 	    	       LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.01F);
	 	    	    	
	 	 	            holder.dataLayout.setLayoutParams(lparams);
	 	 	            
	 	 	            lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
	 	 	           holder.mainLogoLayout.setLayoutParams(lparams);
	 	 	            
	 	 	            holder.mainLogoLayout.setVisibility(View.VISIBLE);
	     	 	        holder.logoLayout.setVisibility(View.VISIBLE);
	     	 	        
	     	 	        lparams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(110));
	     	 	        holder.logoLayout.setLayoutParams(lparams);
	     	 	      holder.logoImage.setAdjustViewBounds(false);
	     	 	      
	 	 	           bitmap = BitmapFactory.decodeResource(context.getResources(),
	  	                   R.drawable.logo);
	 	 	           holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	 	 	          holder.logoImage.setImageDrawable(new BitmapDrawable(bitmap));     	 	       
	  	 	           
	  	 	           bitmap = createRoundedBitmap(bitmap, "#FFFFFF", 5, 0,context);
	  	 	           holder.logoImage.setImageBitmap(bitmap);
    				}
    				
    			}
    			
    			// Hiding the texts after setting them leaves the banner as the only visible
    			// content for 04 and 10.
    			holder.descriptionText.setVisibility(View.GONE);
    			holder.titleText.setVisibility(View.GONE);
    			
    		} else if (newsItem.getType().equals("06") || newsItem.getType().equals("12")) {
    			holder.titleText.setText(newsItem.getTitle());
    			holder.logoLayout.setVisibility(View.GONE);
    			holder.mainLogoLayout.setVisibility(View.GONE);
    			holder.logoImage.setVisibility(View.GONE);
    			if (!newsItem.getType().equals("06")) {
    				holder.socialIconLayout.setVisibility(View.GONE);
    				holder.socialIcon.setVisibility(View.GONE);
    				holder.descriptionText.setLinksClickable(false);
    			} else {
    				holder.socialIconLayout.setVisibility(View.VISIBLE);
    				holder.socialIcon.setVisibility(View.VISIBLE);
    				
    				holder.socialIcon.setBackgroundDrawable(hostContext.getResources().getDrawable(R.drawable.ic_twlist));
    				
    			}
    			holder.descriptionText.setText(newsItem.getDescription());
    		}  else if (newsItem.getType().equals("07") || newsItem.getType().equals("13")) {
    			holder.titleText.setText(newsItem.getTitle());
    			holder.titleText.setSingleLine(false);
    			if (newsItem.getImageUrl() == null || newsItem.getImageUrl().equals("")) {
    				holder.mainLogoLayout.setVisibility(View.VISIBLE);
	 	        	holder.logoLayout.setVisibility(View.VISIBLE);
	 	        	LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
	 	        	holder.logoLayout.setLayoutParams(lparams);
	  	        
	   	 	        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
	   	                  R.drawable.logo);
	   	 	      bitmap = createRoundedBitmap(bitmap, "#FFFFFF", 5, 0,context);
	   	 	        holder.logoImage.setImageBitmap(bitmap);
    			} else {
    				// The thumbnail is read from an app-private file whose name is stored under
    				// pref_news plus the id; if the file can't be opened, the catch shows the
    				// rounded bundled logo. Try-with-resources closes the stream on both paths.
    				try (FileInputStream imageStream = hostContext.openFileInput(prefs.getString("pref_news"+ newsItem.getId(), "")))
    				{
	 	        	holder.mainLogoLayout.setVisibility(View.VISIBLE);
	 	        	holder.logoLayout.setVisibility(View.VISIBLE);
	 	        	holder.logoImage.setVisibility(View.VISIBLE);
	 	        	LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
	 	        	holder.logoLayout.setLayoutParams(lparams);
	 	        	// the image was saved locally under the file name kept in the preferences
	 	        	Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
    				
    				// A recycled row may still show a logo in front of the background.
    				holder.logoImage.setImageDrawable(null);
    				// Here the image is set as the view's background, so it is stretched to fill
    				// the 40 dp box.
    				holder.logoImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
    				
    				} catch (Exception ex) {
    					holder.mainLogoLayout.setVisibility(View.VISIBLE);
          	 	        holder.logoLayout.setVisibility(View.VISIBLE);
          	 	        
          	 	        LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
          	 	       holder.logoLayout.setLayoutParams(lparams);
          	 	       
     	 	           Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
      	                   R.drawable.logo);
     	 	           bitmap = createRoundedBitmap(bitmap, "#FFFFFF", 5, 0,context);
     	 	           holder.logoImage.setImageBitmap(bitmap);
    				}
	 	        	
    			}
    			// 07 shows the ic_twlist icon; 13 hides it and turns off link clicks.
    			if (!newsItem.getType().equals("07")) {
    				holder.socialIconLayout.setVisibility(View.GONE);
    				holder.socialIcon.setVisibility(View.GONE);
    				holder.descriptionText.setLinksClickable(false);
    			} else {
    				holder.socialIconLayout.setVisibility(View.VISIBLE);
    				holder.socialIcon.setVisibility(View.VISIBLE);
    				
    				holder.socialIcon.setBackgroundDrawable(hostContext.getResources().getDrawable(R.drawable.ic_twlist));
    				
    			}
    			holder.descriptionText.setText(newsItem.getDescription());
    		}
    		
    		// Only the first type of each pair gets a click listener; each bind creates a new
    		// listener tied to this row's current item, so a reused row opens the item it now
    		// shows.
    		if (newsItem.getType().equals("02") || newsItem.getType().equals("03") || newsItem.getType().equals("04") || newsItem.getType().equals("05") || newsItem.getType().equals("06") || newsItem.getType().equals("07")) {
    			holder.socialIcon.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// 02, 03 and 04 open a post URL built from the item id.
						if (newsItem.getType().equals("02") || newsItem.getType().equals("03") || newsItem.getType().equals("04"))
						{
							
							try {
								// the id has the form <page>_<post>
								String[] parts = newsItem.getId().split("_", -1);
								String idPost = parts[0]+"/posts/"+parts[1];
								String url = "https://www.facebook.com/"+idPost;
								
					            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					            // NEW_DOCUMENT opens the target as its own entry in the recent
					            // tasks list.
					            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					            context.startActivity(intent);
								
							} catch (Exception e) {
								// Any failure, including no app able to handle the URL, shows a
								// one-button dialog with the lbl_erroreope message.
								AlertDialog infoMsg= new AlertDialog.Builder(context).create();
						    	infoMsg.setMessage(context.getString(R.string.lbl_erroreope));
						    	infoMsg.setButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
							    		@Override
							    		public void onClick(DialogInterface dialog, int which) {
							    			dialog.cancel();
							    		}
							    	});
						    	infoMsg.show();
								
							}
						} else if (newsItem.getType().equals("05"))
						{
							try {
								String url = "https://www.facebook.com/events/"+newsItem.getId();
								
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					            context.startActivity(intent);
								
							} catch (Exception e) {
								AlertDialog infoMsg= new AlertDialog.Builder(context).create();
						    	infoMsg.setMessage(context.getString(R.string.lbl_erroreope));
						    	infoMsg.setButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
							    		@Override
							    		public void onClick(DialogInterface dialog, int which) {
							    			dialog.cancel();
							    		}
							    	});
						    	infoMsg.show();
								
							}
						} else if (newsItem.getType().equals("06") || newsItem.getType().equals("07"))
						{
							Intent intent;
					        try {
					        	
					        	// 06 and 07 use the twitter scheme with the id as status_id; when
					        	// no installed app handles that scheme, startActivity throws and
					        	// the dialog is shown.
					        	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://status?status_id="+newsItem.getId()));
					            
					        	context.startActivity(intent);
					        } catch (Exception e) {
					        	AlertDialog infoMsg= new AlertDialog.Builder(context).create();
						    	infoMsg.setMessage(context.getString(R.string.lbl_erroreope));
						    	infoMsg.setButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
							    		@Override
							    		public void onClick(DialogInterface dialog, int which) {
							    			dialog.cancel();
							    		}
							    	});
						    	infoMsg.show();
					        }
					        
						}
					}
    				
    			});
    		}
    		
    	} else {
    		
    		// Hides each optional part, leaving the title as the only visible child.
    		holder.descriptionText.setVisibility(View.GONE);
    		holder.logoLayout.setVisibility(View.GONE);
			holder.mainLogoLayout.setVisibility(View.GONE);
			holder.socialIcon.setVisibility(View.GONE);
			holder.logoImage.setVisibility(View.GONE);
			holder.socialIconLayout.setVisibility(View.GONE);    			
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(newsItem.getTitle());
			// Rows without details show only a title centered with 10 dp vertical padding.
			holder.titleText.setGravity(Gravity.CENTER);
			holder.titleText.setPadding(0,dpToPx(10),0,dpToPx(10));
    		// mainLayout is given full width and a height that wraps the title.
    		holder.mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    		
    	}
       
        // Text colours prefix lbl_prefcolor to the fc02 preference, or to the lbl_fc02 resource
        // when the key is absent; links use bc02. If any of the three fails to parse, all three
        // are set again from the resource values.
        try {
        	holder.titleText.setTextColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+prefs.getString("pref_fc02", convertView.getResources().getString(R.string.lbl_fc02))));
        	holder.descriptionText.setTextColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+prefs.getString("pref_fc02", convertView.getResources().getString(R.string.lbl_fc02))));
        	holder.descriptionText.setLinkTextColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+prefs.getString("pref_bc02", convertView.getResources().getString(R.string.lbl_bc02))));
		} catch (Exception e) {
			holder.titleText.setTextColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+convertView.getResources().getString(R.string.lbl_fc02)));
			holder.descriptionText.setTextColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+convertView.getResources().getString(R.string.lbl_fc02)));
			holder.descriptionText.setLinkTextColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+convertView.getResources().getString(R.string.lbl_bc02)));
		}
        
        // The c02 background goes on mainLayout and then on the row root, each with its own
        // resource fallback.
        try {
			holder.mainLayout.setBackgroundColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+prefs.getString("pref_c02", convertView.getResources().getString(R.string.lbl_c02))));
		} catch (Exception e) {
			holder.mainLayout.setBackgroundColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+convertView.getResources().getString(R.string.lbl_c02)));
		}

        try {
			convertView.setBackgroundColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+prefs.getString("pref_c02", convertView.getResources().getString(R.string.lbl_c02))));
		} catch (Exception e) {
			convertView.setBackgroundColor(Color.parseColor(convertView.getResources().getString(R.string.lbl_prefcolor)+convertView.getResources().getString(R.string.lbl_c02)));
		}

        return convertView;
	}

	/**
	 * Delegates to bindRowView, which handles both inflating a new row and refreshing a recycled
	 * one.
	 */
	@Override
	public View getView(final int position,View convertView, ViewGroup parent){		
		return bindRowView(position, convertView,  parent);
		
	}
}
