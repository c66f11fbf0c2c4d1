{"applist":[
{"appid":"101","title":"Video","appico":"http://www.download.example/icons/video.png","packname":"com.example.video","url":"http://www.download.example/apps/video.apk","md5v":"","contentLength":40000,"downloadReUrl":"","downloadReUrl2":"","banben":"1.0","appcode":"1"},
{"appid":"102","title":"Game","appico":"http://www.download.example/icons/game.png","packname":"com.example.game","url":"http://www.download.example/apps/game.apk","md5v":"","contentLength":40000,"downloadReUrl":"","downloadReUrl2":"","banben":"2.1","appcode":"21"}
]}
