/*
 * Checks fixed-size received blocks in a byte buffer against a 16-bit table-driven CRC and
 * collects the ones that pass. A caller loads raw bytes with setBuffer and sets the serial base
 * with setthisReceiveStart, then calls checkBlock with a block's start offset. checkBlock reads
 * the op byte, recomputes the checksum with generate over the block body and decodes the block's
 * serial with getHex. On success it stores a copy of the block in a per-serial row and inserts
 * that row into right_block_List. The buffer, the rows and the list are instance state shared
 * across calls, so results build up over repeated checkBlock calls on the same object.
 */
package com.fenvomex.activitytracker.blue;

import android.util.Log;

import java.util.ArrayList;

/**
 * Holds one receive session's state; nothing is reset between checks, so only a fresh instance
 * starts with an empty block list.
 */
public class CRCinfo {
    //get this class name for debug
    private final String TAG = CRCinfo.class.getSimpleName();


    /********     field implement    ********/

    public char[] crc16table = new char[256];
    /**
     * Raw received bytes, sized for 512 blocks of 4102 bytes; checkBlock reads a block at whatever
     * offset it is given.
     */
    private byte[] buffer;
    /**
     * One 4102-byte row per serial offset 0 to 511; a block whose serial minus thisReceiveStart is
     * k is copied into row k.
     */
    private byte[][] temp_receiveData;
    /**
     * Accepted blocks; each entry is the row array from temp_receiveData itself, so a later block
     * with the same serial offset overwrites the bytes an earlier entry shows.
     */
    public ArrayList<byte[]> right_block_List;

    /**
     * Serial base subtracted from each block's decoded serial to choose its row.
     */
    private int thisReceiveStart;
    private int index;
    /**
     * Length in bytes of one whole block: 1 id byte, 4099 checked bytes and 2 CRC bytes.
     */
    private int capBlock;
    /**
     * Number of block slots, used both for the buffer size and for the row count.
     */
    private int lenBlockPerOrder;


    public CRCinfo(){

        // Lookup table for generate, one 16-bit entry for each of the 256 index values computed
        // there.
        crc16table[0]=(char)0x0000; crc16table[1]=(char)0x1021; crc16table[2]=(char)0x2042;crc16table[3]=(char)0x3063;crc16table[4]=(char)0x4084;crc16table[5]=(char)0x50a5;crc16table[6]=(char)0x60c6;crc16table[7]=(char)0x70e7;
        crc16table[8]=(char)0x8108;crc16table[9]=(char)0x9129;crc16table[10]=(char)0xa14a;crc16table[11]=(char)0xb16b;crc16table[12]=(char)0xc18c;crc16table[13]=(char)0xd1ad;crc16table[14]=(char)0xe1ce;crc16table[15]=(char)0xf1ef;
        crc16table[16]=(char)0x1231;crc16table[17]=(char)0x0210;crc16table[18]=(char)0x3273;;crc16table[19]=(char)0x2252;crc16table[20]=(char)0x52b5;crc16table[21]=(char)0x4294;crc16table[22]=(char)0x72f7;crc16table[23]=(char)0x62d6;
        crc16table[24]=(char)0x9339;crc16table[25]=(char)0x8318;crc16table[26]=(char)0xb37b;;crc16table[27]=(char)0xa35a;crc16table[28]=(char)0xd3bd;crc16table[29]=(char)0xc39c;crc16table[30]=(char)0xf3ff;crc16table[31]=(char)0xe3de;
        crc16table[32]=(char)0x2462;crc16table[33]=(char)0x3443;crc16table[34]=(char)0x0420;crc16table[35]=(char)0x1401;crc16table[36]=(char)0x64e6;crc16table[37]=(char)0x74c7;crc16table[38]=(char)0x44a4;crc16table[39]=(char)0x5485;
        crc16table[40]=(char)0xa56a;crc16table[41]=(char)0xb54b;crc16table[42]=(char)0x8528;crc16table[43]=(char)0x9509;crc16table[44]=(char)0xe5ee;crc16table[45]=(char)0xf5cf;crc16table[46]=(char)0xc5ac;crc16table[47]=(char)0xd58d;
        crc16table[48]=(char)0x3653;crc16table[49]=(char)0x2672;crc16table[50]=(char)0x1611;crc16table[51]=(char)0x0630;crc16table[52]=(char)0x76d7;crc16table[53]=(char)0x66f6;crc16table[54]=(char)0x5695;crc16table[55]=(char)0x46b4;
        crc16table[56]=(char)0xb75b;crc16table[57]=(char)0xa77a;crc16table[58]=(char)(char)0x9719;crc16table[59]=(char)0x8738;crc16table[60]=(char)0xf7df;crc16table[61]=(char)0xe7fe;crc16table[62]=(char)(char)0xd79d;crc16table[63]=(char)0xc7bc;
        crc16table[64]=(char)0x48c4;crc16table[65]=(char)0x58e5;crc16table[66]=(char)0x6886;crc16table[67]=(char)0x78a7;crc16table[68]=(char)0x0840;crc16table[69]=(char)0x1861;crc16table[70]=(char)0x2802;crc16table[71]=(char)0x3823;
        crc16table[72]=(char)0xc9cc;crc16table[73]=(char)(char)0xd9ed;crc16table[74]=(char)0xe98e;crc16table[75]=(char)0xf9af;crc16table[76]=(char)0x8948;crc16table[77]=(char)0x9969;crc16table[78]=(char)0xa90a;crc16table[79]=(char)0xb92b;
        crc16table[80]=(char)0x5af5;crc16table[81]=(char)0x4ad4;crc16table[82]=(char)0x7ab7;crc16table[83]=(char)0x6a96;crc16table[84]=(char)0x1a71;crc16table[85]=(char)0x0a50;crc16table[86]=(char)0x3a33;crc16table[87]=(char)0x2a12;
        crc16table[88]=(char)0xdbfd;crc16table[89]=(char)0xcbdc;crc16table[90]=(char)0xfbbf;crc16table[91]=(char)0xeb9e;crc16table[92]=(char)0x9b79;crc16table[93]=(char)0x8b58;crc16table[94]=(char)0xbb3b;crc16table[95]=(char)0xab1a;
        crc16table[96]=(char)0x6ca6;crc16table[97]=(char)0x7c87;crc16table[98]=(char)0x4ce4;crc16table[99]=(char)0x5cc5;crc16table[100]=(char)0x2c22;crc16table[101]=(char)0x3c03;crc16table[102]=(char)0x0c60;crc16table[103]=(char)0x1c41;
        crc16table[104]=(char)0xedae;crc16table[105]=(char)0xfd8f;crc16table[106]=(char)0xcdec;crc16table[107]=(char)0xddcd;crc16table[108]=(char)0xad2a;crc16table[109]=(char)0xbd0b;crc16table[110]=(char)0x8d68;crc16table[111]=(char)0x9d49;
        crc16table[112]=(char)0x7e97;crc16table[113]=(char)(char)0x6eb6;crc16table[114]=(char)0x5ed5;crc16table[115]=(char)0x4ef4;crc16table[116]=(char)0x3e13;crc16table[117]=(char)0x2e32;crc16table[118]=(char)0x1e51;crc16table[119]=(char)0x0e70;
        crc16table[120]=(char)0xff9f;crc16table[121]=(char)0xefbe;crc16table[122]=(char)0xdfdd;crc16table[123]=(char)0xcffc;crc16table[124]=(char)0xbf1b;crc16table[125]=(char)0xaf3a;crc16table[126]=(char)0x9f59;crc16table[127]=(char)0x8f78;
        crc16table[128]=(char)0x9188;crc16table[129]=(char)0x81a9;crc16table[130]=(char)0xb1ca;crc16table[131]=(char)0xa1eb;crc16table[132]=(char)0xd10c;crc16table[133]=(char)0xc12d;crc16table[134]=(char)0xf14e;crc16table[135]=(char)0xe16f;
        crc16table[136]=(char)0x1080;crc16table[137]=(char)0x00a1;crc16table[138]=(char)0x30c2;crc16table[139]=(char)0x20e3;crc16table[140]=(char)0x5004;crc16table[141]=(char)0x4025;crc16table[142]=(char)0x7046;crc16table[143]=(char)0x6067;
        crc16table[144]=(char)(char)0x83b9;crc16table[145]=(char)0x9398;crc16table[146]=(char)0xa3fb;crc16table[147]=(char)0xb3da;crc16table[148]=(char)0xc33d;crc16table[149]=(char)0xd31c;crc16table[150]=(char)0xe37f;crc16table[151]=(char)0xf35e;
        crc16table[152]=(char)0x02b1;crc16table[153]=(char)0x1290;crc16table[154]=(char)0x22f3;crc16table[155]=(char)0x32d2;crc16table[156]=(char)0x4235;crc16table[157]=(char)0x5214;crc16table[158]=(char)0x6277;crc16table[159]=(char)0x7256;
        crc16table[160]=(char)(char)0xb5ea;crc16table[161]=(char)(char)0xa5cb;crc16table[162]=(char)(char)0x95a8;crc16table[163]=(char)(char)0x8589;crc16table[164]=(char)0xf56e;crc16table[165]=(char)0xe54f;crc16table[166]=(char)0xd52c;crc16table[167]=(char)0xc50d;
        crc16table[168]=(char)0x34e2;crc16table[169]=(char)0x24c3;crc16table[170]=(char)0x14a0;crc16table[171]=(char)0x0481;crc16table[172]=(char)0x7466;crc16table[173]=(char)0x6447;crc16table[174]=(char)0x5424;crc16table[175]=(char)0x4405;
        crc16table[176]=(char)0xa7db;crc16table[177]=(char)0xb7fa;crc16table[178]=(char)(char)0x8799;crc16table[179]=(char)(char)0x97b8;crc16table[180]=(char)0xe75f;crc16table[181]=(char)0xf77e;crc16table[182]=(char)0xc71d;crc16table[183]=(char)0xd73c;
        crc16table[184]=(char)0x26d3;crc16table[185]=(char)0x36f2;crc16table[186]=(char)0x0691;crc16table[187]=(char)0x16b0;crc16table[188]=(char)0x6657;crc16table[189]=(char)0x7676;crc16table[190]=(char)0x4615;crc16table[191]=(char)0x5634;
        crc16table[192]=(char)0xd94c;crc16table[193]=(char)(char)0xc96d;crc16table[194]=(char)0xf90e;crc16table[195]=(char)0xe92f;crc16table[196]=(char)0x99c8;crc16table[197]=(char)(char)0x89e9;crc16table[198]=(char)(char)0xb98a;crc16table[199]=(char)(char)0xa9ab;
        crc16table[200]=(char)0x5844;crc16table[201]=(char)0x4865;crc16table[202]=(char)0x7806;crc16table[203]=(char)(char)0x6827;crc16table[204]=(char)0x18c0;crc16table[205]=(char)0x08e1;crc16table[206]=(char)0x3882;crc16table[207]=(char)0x28a3;
        crc16table[208]=(char)0xcb7d;crc16table[209]=(char)(char)0xdb5c;crc16table[210]=(char)0xeb3f;crc16table[211]=(char)0xfb1e;crc16table[212]=(char)(char)0x8bf9;crc16table[213]=(char)(char)0x9bd8;crc16table[214]=(char)(char)0xabbb;crc16table[215]=(char)(char)0xbb9a;
        crc16table[216]=(char)0x4a75;crc16table[217]=(char)0x5a54;crc16table[218]=(char)0x6a37;crc16table[219]=(char)0x7a16;crc16table[220]=(char)0x0af1;crc16table[221]=(char)0x1ad0;crc16table[222]=(char)0x2ab3;crc16table[223]=(char)0x3a92;
        crc16table[224]=(char)(char)0xfd2e;crc16table[225]=(char)(char)0xed0f; crc16table[226]=(char)(char)0xdd6c;crc16table[227]=(char)(char)0xcd4d;crc16table[228]=(char)(char)0xbdaa;crc16table[229]=(char)(char)0xad8b;crc16table[230]=(char)(char)0x9de8;crc16table[231]=(char)(char)0x8dc9;
        crc16table[232]=(char)0x7c26;crc16table[233]=(char)(char)0x6c07;crc16table[234]=(char)(char)0x5c64;crc16table[235]=(char)(char)0x4c45;crc16table[236]=(char)(char)0x3ca2;crc16table[237]=(char)(char)0x2c83;crc16table[238]=(char)(char)0x1ce0;crc16table[239]=(char)(char)0x0cc1;
        crc16table[240]=(char)(char)0xef1f;crc16table[241]=(char)(char)0xff3e;crc16table[242]=(char)(char)0xcf5d;crc16table[243]=(char)(char)0xdf7c;crc16table[244]=(char)(char)0xaf9b;crc16table[245]=(char)(char)0xbfba;crc16table[246]=(char)(char)0x8fd9;crc16table[247]=(char)(char)0x9ff8;
        crc16table[248]=(char)(char)0x6e17;crc16table[249]=(char)(char)0x7e36;crc16table[250]=(char)(char)0x4e55;crc16table[251]=(char)(char)0x5e74;crc16table[252]=(char)(char)0x2e93;crc16table[253]=(char)(char)0x3eb2;crc16table[254]=(char)(char)0x0ed1;crc16table[255]=(char)(char)0x1ef0;

        index=0;
        capBlock=4102;
        lenBlockPerOrder=512;
        // 4102 * 512 = 2,100,224 bytes.
        buffer=new byte[capBlock*lenBlockPerOrder];
        temp_receiveData=new byte[lenBlockPerOrder][capBlock];
        right_block_List=new ArrayList<byte[]>();
    }

    /**
     * Computes a 16-bit CRC byte by byte with the table, starting from 0, and returns it high byte
     * first; empty input returns {0, 0}.
     */
    public byte[] generate(byte[] data){
        byte[] CRCresult=new byte[2];


        int index;
        char CRCshort=0;
        for(int i=0;i<data.length;i++){
            // CRCshort >> 8 is the top byte (0 to 255) and data[i] & 0xff strips sign extension,
            // so the XOR always stays inside the 256-entry table.
            index=((CRCshort>>8)^(data[i]&0xff));
            // The cast to char keeps only 16 bits, dropping the byte shifted out. Example: data
            // {0x01} from CRCshort 0 gives index 1 and CRCshort 0x1021, returned as {0x10, 0x21}.
            CRCshort=(char) ((CRCshort<<8)^crc16table[index]);

        }
        CRCresult[0]= (byte) (CRCshort>>>8&0xff);
        CRCresult[1]= (byte) (CRCshort&0xff);

        return CRCresult;
    }

    /**
     * Must be set before checkBlock, since it decides which row, if any, a block's serial maps to.
     */
    public void setthisReceiveStart(int thisReceive){
        this.thisReceiveStart=thisReceive;
    }
    /**
     * Copies the first lenght bytes of temp_value to the start of buffer; arraycopy throws
     * IndexOutOfBoundsException if lenght exceeds either array, and bytes past lenght keep their
     * earlier contents.
     */
    public void setBuffer(byte[] temp_value,int lenght){
        System.arraycopy(temp_value,0,buffer,0,lenght);
    }

    /**
     * Counts one entry per successful checkBlock call, so the same row can be counted more than
     * once.
     */
    public int getRightBlockListSize(){
        return right_block_List.size();
    }

    /**
     * Returns the live list, not a copy, so changes by the caller and by later checkBlock calls
     * are shared.
     */
    public ArrayList<byte[]> getRightBlockList(){
        return right_block_List;
    }



    /**
     * Validates the 4102-byte block starting at check_index and returns true only when its op byte
     * is 0x06, its CRC matches and its serial offset falls in 0 to 511; check_index plus 4102 must
     * stay within buffer.
     */
    public boolean checkBlock(int check_index){
        Log.d(TAG, "checkBlock "+check_index);

        boolean check_state=true;

        int len_id=1;
        int len_crc=2;
        // 4102 - 1 - 2 = 4099 bytes are covered by the CRC, starting after the id byte and
        // including the op byte.
        int len_other=capBlock-len_id-len_crc;

        int temp_serial;

        // The op byte sits right after the id byte and is also the first byte of crc_temp.
        byte OP=buffer[check_index+len_id];
        byte[] crc_temp=new byte[len_other];
        byte[] CRC=new byte[len_crc];
        byte[] real_CRC=new byte[len_crc];

        if(OP==0x06){
            System.arraycopy(buffer,check_index+len_id,crc_temp,0,len_other);
            // The stored CRC is the last two bytes of the block, at offsets 4100 and 4101 from
            // check_index, high byte first to match generate.
            System.arraycopy(buffer,check_index+len_id+len_other,real_CRC,0,len_crc);
            CRC=generate(crc_temp);

            if((CRC[1]==real_CRC[1])&&(CRC[0]==real_CRC[0])){
                // The serial is bytes 2 and 3 of the block (crc_temp[1], crc_temp[2]) read high
                // byte first; e.g. serial 0x0105 = 261 with thisReceiveStart 256 selects row 5.
                temp_serial=getHex(crc_temp[1],crc_temp[2])-thisReceiveStart;;
                // Offsets outside the rows are rejected without storing anything.
                if(temp_serial<0||temp_serial>=temp_receiveData.length){
                    check_state=false;
                }else{
                    // The whole block, id byte and CRC included, is stored in the row.
                    System.arraycopy(buffer,check_index,temp_receiveData[temp_serial],0,capBlock);
                    // Inserts at list position check_index, not at the serial offset; ArrayList
                    // requires that position to be no greater than the current size, otherwise it
                    // throws IndexOutOfBoundsException.
                    right_block_List.add(check_index,temp_receiveData[temp_serial]);
                    check_index++;
                }

            }else{
                check_state=false;
            }

        }else{
            check_state=false;
        }
        return check_state;
    }

    /**
     * Combines two bytes as unsigned values, loc as the high byte and hic as the low byte, giving
     * 0 to 65535.
     */
    public int getHex(byte loc, byte hic){
        int hex;
        int testA=(int)loc;
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; e.g. (byte)0xFF is -1
        // and becomes 255.
        if(testA<0){
            testA=testA+256;
        }
        testA=256*testA;
        int testB=(int)hic;
        if(testB<0){
            testB=testB+256;
        }
        // Example: loc 0x01 and hic 0xFF give 256*1 + 255 = 511.
        hex=testA+testB*1;
        return hex;
    }
}
