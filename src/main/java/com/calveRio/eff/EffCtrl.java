/*
 * Loads effect animation data and the bitmaps it needs into one shared instance, effc, which the
 * effect objects read while drawing. loadingData reads one asset per requested effect id into
 * effStatus and collects the distinct image ids each effect names. It sorts those ids ascending
 * into decodeIds and then calls loadTextures, which walks the shared texture asset and decodes
 * only those ids. disingData drops every loaded reference.
 */
package com.calveRio.eff;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calveRio.T;
import com.calveRio.controller.GameDirector;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class EffCtrl {
	/**
	 * Replaced by each new instance, because the constructor assigns itself here.
	 */
	public static EffCtrl effc=new EffCtrl();
	
	/**
	 * Indexed by texture id; entries not listed in decodeIds stay null.
	 */
	public Bitmap[] images;
	/**
	 * Holds one pair per entry, and effect frame data names an entry. The first value of the pair
	 * picks the bitmap in images, and the second is passed along when drawing.
	 */
	public int[][] imageIndex;
	/**
	 * Indexed as [effect type][action][frame][values], with each frame a run of triples read by
	 * the effect painter.
	 */
	public int[][][][] effStatus;
	
	/**
	 * Scratch values for the readers; count in particular is reused by both loaders and holds
	 * whatever was read last.
	 */
	private int dataLength;
	private int[] decodeIds;
	private int count;
	private int frameCount;
	private int[] effectIds;
	
	public EffCtrl(){
		EffCtrl.effc=this;
	}
	
	/**
	 * The file holds count length-prefixed images, then count pairs for imageIndex. Every image is
	 * read so the stream stays aligned, but only ids listed in decodeIds are decoded.
	 */
	private void loadTextures(){
		InputStream is=null;
		DataInputStream dis=null;
		try{
			is =T.resources.getAssets().open("effectTexture.jpg");
		}catch(Exception e){
			e.printStackTrace();
		}
		try {
			dis=new DataInputStream(is);
			count=dis.readInt();
			images=null;
			images=new Bitmap[count];
			byte[] byteData;
			int index=0;
			for(int i=0;i<count;i++){
				byteData=new byte[dis.readInt()];
				dis.readFully(byteData, 0, byteData.length);
				// Requires decodeIds sorted ascending, since it is scanned alongside i in one pass;
				// ids not in it stay null.
				if(index<decodeIds.length&&decodeIds[index]==i){
					if(images[i]==null)
						images[i]=BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
					index++;
				}
			}
			
			// Second section: the number of imageIndex pairs, read only after every image block
			// has been consumed.
			count=dis.readInt();
			imageIndex=new int[count][];
			for(int i=0;i<count;i++){
				imageIndex[i]=new int[2];
				for(int k=0;k<2;k++){
					imageIndex[i][k]=dis.readInt();
				}
			}
			dis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * In-place partition around the middle element's value, with larger values moved left. The lo
	 * < hi1 and hi > lo1 guards keep the scans inside the range, and both sides are then sorted
	 * recursively.
	 */
	private void quickSortDesc(ArrayList<Integer> values,int lo1,int hi1)
    {
        int lo = lo1;
        int hi = hi1;
        int mid;
        Integer temp;
        if ( hi > lo )
        {
        	mid = values.get((lo + hi) / 2);
            while( lo <= hi )
            {
                while((values.get(lo)-mid>0)&&( lo< hi1 ) )
                {
                    ++lo;
                }
                while((values.get(hi)-mid<0)&&( hi> lo1 ) )
                {
                    --hi;
                }
                if( lo <= hi )
                {
                	temp=values.get(lo);
                    values.set(lo, values.get(hi));
                    values.set(hi, temp);
                    ++lo;
                    --hi;
                }
            }
            if( lo<hi1 )
                quickSortDesc( values, lo, hi1 );
            if( lo1 < hi )
                quickSortDesc( values, lo1, hi );
        }
    }
	
	/**
	 * Same partition with the comparisons reversed, giving ascending order; loadingData relies on
	 * this order.
	 */
	private void quickSortAsc(ArrayList<Integer> values,int lo1,int hi1)
    {
        int lo = lo1;
        int hi = hi1;
        int mid;
        Integer temp;
        if ( hi > lo )
        {
        	mid = values.get((lo + hi) / 2);
            while( lo <= hi )
            {
                while((values.get(lo)-mid<0)&&( lo< hi1 ) )
                {
                    ++lo;
                }
                while((values.get(hi)-mid>0)&&( hi> lo1 ) )
                {
                    --hi;
                }
                if( lo <= hi )
                {
                	temp=values.get(lo);
                    values.set(lo, values.get(hi));
                    values.set(hi, temp);
                    ++lo;
                    --hi;
                }
            }
            if( lo<hi1 )
                quickSortAsc( values, lo, hi1 );
            if( lo1 < hi )
                quickSortAsc( values, lo1, hi );
        }
    }
	
	/**
	 * Only releases references; drawing effects afterwards needs loadingData again.
	 */
	public void disingData(){
		images=null;
		imageIndex=null;
		effectIds=null;
		effStatus=null;
		decodeIds=null;
	}
	
	/**
	 * Each id in effectIds must be below totalType, which sizes effStatus. For each effect file
	 * the code skips enENC_Count bytes and reads the action count. Then it reads, per action, a
	 * frame count and, per frame, a length-prefixed run of ints, followed by the count and list of
	 * image ids the effect uses.
	 */
	public void loadingData(int[] effectIds,int totalType) {
		this.effectIds=effectIds;
		effStatus=new int[totalType][][][];
		try {
			InputStream is=null;
			DataInputStream dis=null;
			ArrayList<Integer> imagesIndex=new ArrayList<>();
			for(int i=0;i<this.effectIds.length;i++){
				try{
					is =T.resources.getAssets().open("effectTexture"+effectIds[i]+".jpg");
				}catch(Exception e){
					e.printStackTrace();
					is=null;
				}
				dis=new DataInputStream(is);
				dis.skip(GameDirector.shareDirector().enENC_Count);
				count=dis.readInt();
				effStatus[effectIds[i]]=new int[count][][];
				for(int s=0;s<count;s++){
					frameCount=dis.readInt();
					effStatus[effectIds[i]][s]=new int[frameCount][];
					for(int ri=0;ri<frameCount;ri++){
						dataLength=dis.readInt();
						effStatus[effectIds[i]][s][ri]=new int[dataLength];
						for(int rb=0;rb<dataLength;rb++){
							effStatus[effectIds[i]][s][ri][rb]=dis.readInt();
						}
					}
				}
				count=dis.readInt();
				
				for(int k=0;k<count;k++){
					int imageId=dis.readInt();
					// indexOf keeps the list free of duplicates, so each texture id is decoded
					// once even when several effects share it.
					if(imagesIndex.indexOf(imageId)==-1)
						imagesIndex.add(imageId);
				}
				dis.close();
				is.close();
			}
			
			count=imagesIndex.size();
			// Ascending order is needed because loadTextures matches ids against its image counter
			// in a single forward pass; for example, ids {7, 2} become {2, 7}, and 2 is met at i =
			// 2 before 7.
			sortSizeInt(imagesIndex, false);
			decodeIds=new int[count];
			for(int s=0;s<count;s++){
				decodeIds[s]=imagesIndex.get(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after decodeIds is built, because the texture pass depends on it.
		loadTextures();
	}
	
	/**
	 * 排序size
	 * @param datas
	 * @param isDesc true 降序 false 升序
	 */
	public void sortSizeInt(ArrayList<Integer> datas,boolean isDesc){
		if(datas.size()>0){
			if(isDesc)
		        quickSortDesc(datas,0,datas.size()-1);
			else
				quickSortAsc(datas,0,datas.size()-1);
		}
	}
}
