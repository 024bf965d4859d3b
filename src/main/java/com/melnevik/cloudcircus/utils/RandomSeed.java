/*
 * Returns entries of a number table in turn, wrapping to the first, so the sequence repeats and
 * its position can be saved and restored through seq.
 */
package com.melnevik.cloudcircus.utils;

public class RandomSeed {
	int [] random={30,50,20,10,5,82,45,99,73,2};
	int seq=0;
	
	public void randomSeed(){
		
		
	}
	
	public int random(){
		int temp=random[seq];
		seq++;
		if(seq>=random.length)seq=0;
		return temp;
		
	}
	
	public void setSeq(int _SEQ){
		seq=_SEQ;
	}
	
	public int getSeq(){
		return seq;
	}
	
	public int[] getRandom(){
		return random;
	}
	
	public void setRandom(int[] _result){
		random=_result;
	}

}
