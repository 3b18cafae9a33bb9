/*
 * Describes one article entry (a title, an image address and a text file name) and builds a fixed
 * list of ten such entries. The fields are public, so callers read and change them directly.
 * Serializable lets an entry go through Java serialization whole. getZixun builds a fresh list on
 * each call, so a caller can edit or reorder what it gets without affecting the next caller.
 */
package root.qidiap.router.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataModel implements Serializable {
    public String title;
    public String img;
    /**
     * Holds the name of a text file such as 1.txt, not the text itself; nothing in this class
     * opens that file.
     */
    public String conetnt;

    public DataModel(String title, String img,String conetnt) {
        this.title = title;
        this.img = img;
        this.conetnt = conetnt;
    }

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public DataModel() {
    }

    /**
     * The third argument runs from 1.txt to 10.txt in list order, so an entry at index 4 points to
     * 5.txt. Keep the numbering in step if entries are inserted or removed.
     */
    public static List<DataModel> getZixun(){
        List<DataModel> list = new ArrayList<>();
        list.add(new DataModel("关于WiFi必须了解的基础知识","https://pics1.baidu.com/feed/4b90f603738da977d66ce30e7c14041f8618e325.jpeg?token=71f98cc664ed4309140747362486dc4c","1.txt"));
        list.add(new DataModel("弱电人需要的网络基础知识汇总！","https://pics7.baidu.com/feed/dcc451da81cb39db40ac6df61a27d22daa1830d9.jpeg?token=895acabe44ea9d4114af4c2188bb745a","2.txt"));
        list.add(new DataModel("如何桥接无线路由器","https://pics7.baidu.com/feed/80cb39dbb6fd5266adb873980c49a921d5073602.jpeg?token=4b4806f59f3dc933a3ed0a80bd6170bc","3.txt"));
        list.add(new DataModel("路由器中继怎么设置","https://pics7.baidu.com/feed/4a36acaf2edda3cc2bdf0906ddfef80b213f92fb.jpeg?token=e7a0cbaf2f1f29448bdce89b62a90c17","4.txt"));
        list.add(new DataModel("如何选择路由器","https://pics5.baidu.com/feed/b8014a90f603738dc429ed43ba410c58f919ecd0.jpeg?token=5d2652ce867e7e5ca43e9f3e0266f09a","5.txt"));
        list.add(new DataModel("工业路由器与DTU有什么区别","http://img.qjsmartech.com/Topic/Images/2021-12/2021121716243725534.jpg","6.txt"));
        list.add(new DataModel("家用路由器该怎么选？","https://pics2.baidu.com/feed/d0c8a786c9177f3eafbb3d609d7a28ce9e3d560b.jpeg?token=ba5a636d3147c4d5991750344442741b","7.txt"));
        list.add(new DataModel("路由器网址打不开怎么办","https://pics3.baidu.com/feed/9213b07eca8065380fc9b8116426e84eac348292.jpeg?token=e591f94c1d1759e285494e9170699f95","8.txt"));
        list.add(new DataModel("超易懂的网络知识&各户型组网方案","https://pics4.baidu.com/feed/b3119313b07eca8051b4397d13d7ebd7a34483f1.png?token=5f278f7e60c88f8f4faba5b5920ac4fb","9.txt"));
        list.add(new DataModel("光猫路由模式和桥接模式哪个好？","https://pics2.baidu.com/feed/6d81800a19d8bc3e62edc8380b73f014aad3455a.jpeg?token=5c13c83fe7a4cd217a84816c6b5b436f","10.txt"));

        return list;
    }
}
