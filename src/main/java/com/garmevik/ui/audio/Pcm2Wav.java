/*
 * Wraps a raw PCM file in a WAV header by reading the source twice: once to count its bytes, then
 * again to copy them after the header built by WaveHeader. The header fixes the format at 16-bit
 * mono PCM at 16000 samples per second.
 */
package com.garmevik.ui.audio;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Pcm2Wav {
	public void convertAudioFiles(String fileName,String newName) throws Exception{
		
		FileInputStream in = new FileInputStream(fileName);
		FileOutputStream out = new FileOutputStream(newName);
		byte[] data = new byte[1024000];
		int i = in.read(data);
		int length = 0;
		
		while(i != -1){
			length += i;
			i = in.read(data);
		}
		in.close();
		WaveHeader header = new WaveHeader();
		// The RIFF size leaves out the 8-byte RIFF tag and size field, so it is 36 header bytes
		// plus the data; 32000 data bytes give 32036.
		header.fileLength = (36 + length);
		header.FmtHdrLeth = 16;
		header.BitsPerSample = 16;
		header.Channels = 1;
		header.FormatTag = 0x0001;
		header.SamplesPerSec = 16000;
		// For mono 16-bit audio, BlockAlign is 1*16/8 = 2 and AvgBytesPerSec is 2*16000 = 32000.
		header.BlockAlign = (short)(header.Channels * header.BitsPerSample / 8);
		header.AvgBytesPerSec = header.BlockAlign * header.SamplesPerSec;
		header.DataHdrLeth = length;
		
		byte[] h = header.getHeader();
		
		out.write(h, 0, h.length);
		in = new FileInputStream(fileName);
		i = in.read(data);
		while(i != -1){
			out.write(data, 0, i);
			i = in.read(data);
		}
		
		in.close();
		out.close();
	}
}
