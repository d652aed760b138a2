/*
 * Loads UI element animation data and textures from assets into arrays exposed through the static
 * uic instance. loadingData reads each requested element's file into uiStatus and collects the
 * image ids it uses, then sorts them ascending. It then calls loadImages, which decodes only those
 * images from the shared texture file and reads the imageIndex table. disingData drops all of it.
 * The counters count, partCount and valueCount are scratch fields shared by both loaders.
 */
package com.calveRio.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calveRio.T;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class UICtrl {
	
	/**
	 * The constructor reassigns uic, so it names the last instance created.
	 */
	public static UICtrl uic = new UICtrl();
	
	/**
	 * Indexed by UI id, then status list (status times direction count plus direction in UIUtil),
	 * then frame, then a flat run of image index, x, y triples.
	 */
	public int uiStatus[][][][] ;
	public Bitmap[] images;
	/**
	 * Each row holds two ints: [0] selects the bitmap in images, and [1] is passed as the last
	 * argument of the draw call in UIUtil.paint.
	 */
	public int imageIndex[][] ;
	

	private int[] uiIds;
	public UICtrl() {
		uic = this;
	}
	
	private int[] decodeIds;
	
	private void loadImages(){

		InputStream is = null;
		try {
			is = T.resources.getAssets().open("uiTexture.jpg");
			DataInputStream dis = new DataInputStream(is);
			count = dis.readInt();
			images = null;
			images =new Bitmap[count];
			int index = 0;
			for(int i = 0 ;i<count;i++){
				// Skipped images are still read in full, so the next length is read at the right
				// offset.
				byte[] btm = new byte[dis.readInt()];
				dis.readFully(btm, 0, btm.length);
				// only decode the images that the loaded UI elements use
				if (index<decodeIds.length && decodeIds[index]==i) {
					if (images[i]==null) {
						images[i] = BitmapFactory.decodeByteArray(btm, 0, btm.length);
					}
					// The pointer only moves forward, so decodeIds must be ascending without
					// repeats: {1, 4} decodes images 1 and 4 and leaves the rest null.
					index++;
				}
			}
			
			count = dis.readInt();
			imageIndex = new int[count][];
			for(int i = 0;i<count;i++){
				imageIndex[i] = new int[2];
				for(int j = 0;j<imageIndex[i].length;j++){
				imageIndex[i][j]= dis.readInt();
				}
			}
			
			dis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Quicksort of the Integer list in descending order
	private void quickSortDesc(ArrayList<Integer> lists, int low, int hight) {
		int i,j;
		int key;
		
		i = low;
		j = hight;
		int mid = (low+hight)/2;
		key = lists.get(mid);
		
		while(true){
			while(lists.get(i)-key > 0 ){
				i++;
				if(i >= hight) break;
		     }
		     while(lists.get(j)-key < 0){
				j--;
				if(j <= low) break;
		    }
		     if(i <= j){
		    	 Integer temp = lists.get(i);
		    	 lists.set(i, lists.get(j));
		    	 lists.set(j, temp) ;
		    	 i++;
		    	 j--;
		     }
		     
		     if(i>j) {
		    	 if(i < hight){
		    		 quickSortDesc(lists,i, hight);
		    	 }
		    	 if(j > low ){
		    		 // continue with the left part and a new pivot
		    		 hight = j;
		    		 i = low;
		    		 j = hight;
		    		 mid = (low+hight)/2;
		    		 key = lists.get(mid);
		    	 }else{
		    		 break;
		    	 }
		     }
		}
	}
	
	
	// Quicksort of the Integer list in ascending order
	private void quickSortAsc(ArrayList<Integer> lists, int low, int hight) {
		int i,j;
		int key;
		
		i = low;
		j = hight;
		int mid = (low+hight)/2;
		key = lists.get(mid);
		
		// Each pass moves values below the middle value to the left and values above it to the
		// right, then recurses into the right range while this loop handles the left one.
		while(true){
			while(lists.get(i)-key < 0 ){
				i++;
				if(i >= hight) break;
		     }
		     while(lists.get(j)-key > 0){
				j--;
				if(j <= low) break;
		    }
		     if(i <= j){
		    	 Integer temp = lists.get(i);
		    	 lists.set(i, lists.get(j));
		    	 lists.set(j, temp) ;
		    	 i++;
		    	 j--;
		     }
		     
		     if(i>j) {
		    	 if(i < hight){
		    		 quickSortAsc(lists,i, hight);
		    	 }
		    	 if(j > low ){
		    		 // continue with the left part and a new pivot
		    		 hight = j;
		    		 i = low;
		    		 j = hight;
		    		 mid = (low+hight)/2;
		    		 key = lists.get(mid);
		    	 }else{
		    		 break;
		    	 }
		     }
		}
	}
	
	/**
	 * Clears all loaded arrays; loadingData must run again before any UIUtil paints.
	 */
	public void disingData(){
		images = null;
		imageIndex = null;
		uiIds = null;
		uiStatus = null;
		decodeIds = null;
	}
	
	private int count,partCount,valueCount;
	/**
	 * Every id in uiIds must be below uiType. If one asset cannot be opened, the catch skips
	 * all the files after it.
	 */
	public void loadingData(int[] uiIds,int uiType){
		this.uiIds = uiIds;
		uiStatus = new int[uiType][][][];
		try {
			ArrayList<Integer> imagesIndex = new ArrayList<>();
			for(int i = 0;i<this.uiIds.length;i++){
				InputStream is = T.resources.getAssets().open("uiTexture"+this.uiIds[i]+".jpg");
				DataInputStream dis = new DataInputStream(is);
				count = dis.readInt();
				uiStatus[this.uiIds[i]] = new int[count][][];
				for(int j = 0;j<count;j++){
					partCount = dis.readInt();
					uiStatus[this.uiIds[i]][j] = new int[partCount][];
					for(int k = 0;k<partCount;k++){
						valueCount = dis.readInt();
						uiStatus[this.uiIds[i]][j][k] = new int[valueCount];
						for(int v = 0;v<valueCount;v++){
							uiStatus[this.uiIds[i]][j][k][v]= dis.readInt();
						}
					}
				}
				int imageCount = dis.readInt();
				for(int k = 0;k<imageCount;k++){
					int imageId = dis.readInt();
					// Each id is kept once; a repeat would hold the pointer in loadImages and skip
					// later images.
					if (imagesIndex.indexOf(imageId)==-1) {
						imagesIndex.add(imageId);
					}
				}
				
				dis.close();
				is.close();
			}
			count = imagesIndex.size();
			// Sorted to match the order in which loadImages walks the texture file.
			sortSizeInt(imagesIndex, false);
			decodeIds = new int[count];
			for(int i = 0 ;i<count;i++){
				decodeIds[i] = imagesIndex.get(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		loadImages();
	
	}
	
	public void sortSizeInt(ArrayList<Integer> data,boolean desc)
	{
	  // An empty list is left alone, because the sort reads the middle element first.
	  if (data.size() > 0)
	  {
	    if (desc)
	    {
	    	quickSortDesc(data, 0, data.size() - 1);
	    }else{
	      quickSortAsc(data, 0, data.size() - 1);
	    }
	  }
	}
	
}
