/*
 * Computes a 16-bit CRC with polynomial 0x1021 and start value 0. Bits are taken most significant
 * first, with no reflection and no final XOR.
 */
package com.neusoft.ssp.assis2;

public class CRC16
{
	
	/**
	 * @param bytes 计算CRC16的byte数组
	 * @return 返回byte数组的CRC16码
	 */
	public static int crcProcess(byte[] bytes)
	{
		// Null gives -1, which no real CRC in 0..0xFFFF can equal; an empty array gives 0.
		if(bytes==null)
		{
			return -1;
		}
		int crc=0x0000;
		int polynomial=0x1021;
		for(int index=0;index < bytes.length; index++)
		{
			byte b=bytes[index];
			for(int i=0; i < 8; i++)
			{
				boolean bit=((b >> (7 - i) & 1) == 1);
				boolean c15=((crc >> 15 & 1) == 1);
				crc <<= 1;
				if(c15 ^ bit) crc ^= polynomial;
			}
		}
		crc &= 0xffff;
		return crc;
	}
	
	
	/**
	 * Covers bytes from index1 up to, but not including, index2. It has no null check, and an
	 * empty range gives 0.
	 */
	public static int crcProcess(byte[] bytes,int index1,int index2)
	{
		int crc=0x0000;
		int polynomial=0x1021;
		for(int index=index1;index <index2; index++)
		{
			byte b=bytes[index];
			for(int i=0; i < 8; i++)
			{
				boolean bit=((b >> (7 - i) & 1) == 1);
				boolean c15=((crc >> 15 & 1) == 1);
				crc <<= 1;
				if(c15 ^ bit) crc ^= polynomial;
			}
		}
		crc &= 0xffff;
		return crc;
	}
}
